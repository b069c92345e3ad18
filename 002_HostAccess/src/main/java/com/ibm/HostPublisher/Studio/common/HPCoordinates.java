package com.ibm.HostPublisher.Studio.common;

/**
 * Rectangle on the host screen: column x, row y, width dx and height dy, the sizes counted
 * inclusively (right - left + 1).
 */
public class HPCoordinates {

	private int x;
	private int y;
	private int dx;
	private int dy;

	public HPCoordinates() {
	}

	public HPCoordinates(int x, int y, int dx, int dy) {
		setCoordinates(x, y, dx, dy);
	}

	public void setCoordinates(int x, int y, int dx, int dy) {
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
	}

	public int getX() { return x; }
	public void setX(int x) { this.x = x; }
	public int getY() { return y; }
	public void setY(int y) { this.y = y; }
	public int getDX() { return dx; }
	public void setDX(int dx) { this.dx = dx; }
	public int getDY() { return dy; }
	public void setDY(int dy) { this.dy = dy; }
}
