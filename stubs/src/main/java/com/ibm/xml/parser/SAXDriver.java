// Stand-in for the XML parser library's SAX1 driver (com.ibm.xml.parser.SAXDriver): a validating
// SAX1 org.xml.sax.Parser that hands the work to the JDK's own SAX parser. The entity resolver is
// given system identifiers as written in the document (e.g. a DOCTYPE's "WebBridge.dtd"), not
// made absolute against the document's location.
package com.ibm.xml.parser;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.EntityResolver2;
import org.xml.sax.helpers.XMLReaderAdapter;

public class SAXDriver extends XMLReaderAdapter
{
	public SAXDriver()
	{
		super(newReader());
	}

	private static XMLReader newReader()
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(true);
			return factory.newSAXParser().getXMLReader();
		}
		catch (ParserConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
		catch (SAXException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void setEntityResolver(final EntityResolver resolver)
	{
		super.setEntityResolver(resolver == null ? null : new EntityResolver2() {
			public InputSource resolveEntity(String name, String publicId, String baseURI, String systemId)
				throws SAXException, IOException
			{
				return resolver.resolveEntity(publicId, systemId);
			}

			public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
			{
				return resolver.resolveEntity(publicId, systemId);
			}

			public InputSource getExternalSubset(String name, String baseURI)
			{
				return null;
			}
		});
	}
}
