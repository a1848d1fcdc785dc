/*
 * Parses watch face XML from an input stream with a namespace-aware SAX parser into one of two
 * models: a WatchFaceModule filled from element attributes, or a WatchFaceInfoModule filled from
 * element text. Each public method builds a fresh handler and lets the parser drive its callbacks.
 * It then reads the finished model back from the handler. Any setup or parsing exception is
 * printed and turns into a null result, as does a null stream.
 */
package com.normezo.watch.watchface.utils;

import com.normezo.watch.watchface.model.WatchFaceInfoModule;
import com.normezo.watch.watchface.model.WatchFaceModule;
import com.normezo.watch.watchface.model.WatchFaceModuleItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WatchFaceXmlSaxParser {

    public static WatchFaceModule parseWatchFace(InputStream inputStream) {
        WatchFaceModule watchface = null;
        if (inputStream != null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // SAX reports names in localName only when the factory is namespace-aware.
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                WatchFaceHandler handler = new WatchFaceHandler();
                parser.parse(inputStream, handler);
                // The model is read only after parse returns normally, so startDocument has
                // created it and endDocument has attached the item list by this point.
                watchface = handler.getWatchFace();
            } catch (Exception e) {
                e.printStackTrace();
                watchface = null;
            }
        }
        return watchface;
    }

    public static WatchFaceInfoModule parseWatchFaceInfo(InputStream inputStream) {
        WatchFaceInfoModule info = null;
        if (inputStream != null) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                WatchFaceInfoHandler handler = new WatchFaceInfoHandler();
                parser.parse(inputStream, handler);
                // Because info is assigned only after parse returns, a failure part-way leaves it
                // null, so a partly filled model is never returned.
                info = handler.getWatchFaceInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    /**
     * Collects the WatchFace element's attributes into the module and each WatchFaceItem element
     * into its own item, in document order; every other element is ignored.
     */
    private static class WatchFaceHandler extends DefaultHandler {

        private List<WatchFaceModuleItem> watchFaceItemList;
        private WatchFaceModule watchface;

        private WatchFaceModule getWatchFace() {
            return watchface;
        }

        @Override
        public void endDocument() throws SAXException {
            // The item list reaches the module only here, at the end of the document, rather than
            // item by item.
            watchface.setWatchFaceItemList(watchFaceItemList);
        }

        @Override
        public void startDocument() throws SAXException {
            watchface = new WatchFaceModule();
            watchFaceItemList = new ArrayList<WatchFaceModuleItem>();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            if ("WatchFaceItem".equals(localName)) {
                if (attributes != null) {
                    WatchFaceModuleItem item = new WatchFaceModuleItem();
                    int count = attributes.getLength();
                    for (int i = 0; i < count; i++) {
                        // Attributes are keyed by local name, so a prefixed attribute such as
                        // a:key arrives as key; each pair goes to the item's own setValue.
                        item.setValue(attributes.getLocalName(i), attributes.getValue(i));
                    }
                    watchFaceItemList.add(item);
                }
            } else if ("WatchFace".equals(localName)) {
                if (attributes != null) {
                    int count = attributes.getLength();
                    for (int i = 0; i < count; i++) {
                        watchface.setValue(attributes.getLocalName(i), attributes.getValue(i));
                    }
                }
            }
        }
    }

    private static class WatchFaceInfoHandler extends DefaultHandler {
        /**
         * Holds the names of the open elements, innermost on top, so text can be filed under the
         * element it appears in.
         */
        private Stack<String> mKeyStack = new Stack<String>();

        private WatchFaceInfoModule info;

        private WatchFaceInfoModule getWatchFaceInfo() {
            return info;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            String value = new String(ch, start, length).trim();
            // Text is stored under the innermost open element's local name; whitespace between
            // child elements is also reported here under the parent's name and trims to an empty
            // string.
            info.setValue(mKeyStack.peek(), value);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Each startElement push is matched by this pop, keeping the stack in step with
            // element nesting.
            mKeyStack.pop();
        }

        @Override
        public void startDocument() throws SAXException {
            info = new WatchFaceInfoModule();
            mKeyStack.clear();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                Attributes attributes) throws SAXException {
            mKeyStack.push(localName);
        }
    }
}
