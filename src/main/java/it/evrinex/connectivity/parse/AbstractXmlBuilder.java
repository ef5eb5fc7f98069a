/*
 * Base for SAX handlers that build a product: it gathers character data and, at each end tag,
 * passes the element name and trimmed text to an endElement hook that subclasses override.
 * Caller-supplied arguments are stored for subclasses to read while parsing.
 */
package it.evrinex.connectivity.parse;

import it.evrinex.connectivity.SaxHelper;

import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public abstract class AbstractXmlBuilder<T> extends DefaultHandler2 implements SaxHelper.XmlBuilder<T> {

    private Object[] arguments;
    private final StringBuilder stringBuilder = new StringBuilder();

    @Override
    public final void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    public final Object[] getArguments() {
        return arguments;
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        endElement(localName, stringBuilder.toString().trim());
        // Cleared at every end tag, so a parent element's text holds only what arrived after its
        // last child closed.
        stringBuilder.setLength(0);
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        stringBuilder.append(ch, start, length);
    }

    protected void endElement(String elementName, String text) throws SAXException {}
}
