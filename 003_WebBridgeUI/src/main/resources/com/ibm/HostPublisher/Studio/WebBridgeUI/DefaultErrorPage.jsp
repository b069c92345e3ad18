<HTML>
<HEAD>
<TITLE>Application Error</TITLE>
</HEAD>
<BODY>
<P>The application cannot complete your request.</P>
<P>The error message is: 
<%
Exception emsg = null;
HttpSession sess = request.getSession(false);
if (sess != null) 
{
  emsg = (Exception) sess.getValue("emsg");
  if (emsg != null)
    out.println(emsg.getMessage());
} 
%>
</P>
<%
if (session != null)
{
 if (session.getValue("newSession") != null)
    session.invalidate();
} 
%>
</BODY>
<% out.close(); %>
</HTML>
