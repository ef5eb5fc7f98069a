/*
 * Converts XML to objects with SAX. Each target class is registered with an XmlBuilder class, and
 * each parse creates a new builder, gives it the caller's arguments, uses it as the content
 * handler and returns its product. Every instance shares one lazily created SAXParser, so parses
 * from any thread run one at a time under the class lock.
 */
package it.evrinex.connectivity;

import it.evrinex.connectivity.parse.HighlightsXmlBuilder;
import it.evrinex.connectivity.parse.VastXmlBuilder;
import it.evrinex.media.model.Playlist;
import it.evrinex.model.Highlights;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxHelper {

    /**
     * Keyed by target class; registering the same class again replaces its builder.
     */
    private final HashMap<Class<?>, Class<? extends XmlBuilder<?>>> handlers = new HashMap<>();

    public SaxHelper() {
        registerTypeAdapter(Playlist.class, VastXmlBuilder.class);
        registerTypeAdapter(Highlights.class, HighlightsXmlBuilder.class);
    }

    public <T> void registerTypeAdapter(Class<T> clazz, Class<? extends XmlBuilder<T>> handler) {
        handlers.put(clazz, handler);
    }

    private static SAXParser saxParser;

    public final <T> T fromXml(InputSource is, Class<T> clazz, Object...arguments) throws ParserConfigurationException, SAXException, ReflectiveOperationException, IOException {
        Class<? extends XmlBuilder<T>> handlerClass = (Class<? extends XmlBuilder<T>>) handlers.get(clazz);
        if(handlerClass == null) {
            throw new UnsupportedOperationException("Unregistered factory for "+clazz);
        }
        // The builder class needs an accessible no-argument constructor, and a new builder per
        // call keeps parse state from carrying over between documents.
        XmlBuilder<T> xmlBuilder = handlerClass.newInstance();
        xmlBuilder.setArguments(arguments);
        // The static parser and its XMLReader are shared and their handlers are set on each call,
        // so the setup and the parse must stay inside this lock together.
        synchronized (SaxHelper.class) {
            if(saxParser == null) {
                saxParser = SAXParserFactory.newInstance().newSAXParser();
            }
            XMLReader reader = saxParser.getXMLReader();
            // External entities resolve to empty content so they are never fetched
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            reader.setContentHandler(xmlBuilder);
            reader.parse(is);
            // The product is read before the lock is released, and the builder is local to this
            // call.
            return xmlBuilder.getProduct();
        }
    }

    public final <T> T fromXml(String str, Class<T> clazz, Object...arguments) throws ParserConfigurationException, SAXException, ReflectiveOperationException, IOException {
        return fromXml(new InputSource(new StringReader(str)), clazz, arguments);
    }

    public interface XmlBuilder<T> extends ContentHandler {
        void setArguments(Object[] arguments);
        T getProduct();
    }

}
