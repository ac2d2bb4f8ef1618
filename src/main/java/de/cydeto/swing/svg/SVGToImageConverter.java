/*
 * Parses an SVG from a URL, a string or a ready document, builds its Batik graphics tree once, and
 * renders that tree into new transparent images of any requested size. Every constructor goes
 * through getRootGraphicsNode, which keeps the document, tree and bridge context together in one
 * final DocumentData, so later getImage calls reuse them instead of parsing again.
 */
package de.cydeto.swing.svg;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.bridge.ViewBox;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class SVGToImageConverter {

    protected final DocumentData documentData;

    /**
     * Holds what rendering needs: the document for its root element, the built node tree, and the
     * bridge context that built it, which the view transform needs again.
     */
    protected static class DocumentData {
        public SVGDocument svgDocument;
        public GraphicsNode graphicsNode;
        public BridgeContext bridgeContext;
    }

    public SVGToImageConverter(URL _url) throws IOException {
        String strParser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(strParser);
        // Loads from the URL's string form; read or parse failures surface as IOException.
        SVGDocument svgDocument = (SVGDocument) factory.createDocument(_url.toString());
        documentData = getRootGraphicsNode(svgDocument);
    }

    public SVGToImageConverter(String _strSVG) throws IOException {
        String strParser = XMLResourceDescriptor.getXMLParserClassName();
        SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(strParser);
        // No document URI is given; the text comes only from the reader.
        SVGDocument svgDocument = (SVGDocument) factory.createDocument((String) null, new StringReader(_strSVG));
        documentData = getRootGraphicsNode(svgDocument);
    }

    public SVGToImageConverter(SVGDocument _svgDocument) {
        documentData = getRootGraphicsNode(_svgDocument);
    }

    /**
     * Builds the graphics node tree with a default user agent and keeps the bridge context paired
     * with this document.
     */
    private static DocumentData getRootGraphicsNode(SVGDocument _svgDocument) {
        DocumentData documentData = new DocumentData();
        documentData.svgDocument = _svgDocument;

        // Create the builder
        UserAgentAdapter userAgentAdapter = new UserAgentAdapter();
        documentData.bridgeContext = new BridgeContext(userAgentAdapter);
        GVTBuilder builder = new GVTBuilder();
        documentData.graphicsNode = builder.build(documentData.bridgeContext, _svgDocument);
        return documentData;
    }

    public GraphicsNode getRootSvgNode() {
        return documentData.graphicsNode;
    }

    public SVGDocument getSvgDocument() {
        return documentData.svgDocument;
    }

    /**
     * Each call allocates a new image and paints the whole tree again; nothing is cached between
     * sizes or calls.
     */
    public BufferedImage getImage(int _iWidth, int _iHeight) {
        // TYPE_INT_ARGB starts fully transparent, so areas the SVG leaves empty stay clear.
        BufferedImage bufferedImage = new BufferedImage(_iWidth, _iHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics2D = (Graphics2D) bufferedImage.getGraphics();
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        Element element = documentData.svgDocument.getRootElement();
        // Maps the root element's user space to the target size following its viewBox and
        // preserveAspectRatio; with the SVG default, a square viewBox in a 100x50 target is scaled
        // to 50 pixels high and centred horizontally.
        AffineTransform affineTransformUsr2dev = ViewBox.getViewTransform(null, element, _iWidth, _iHeight, documentData.bridgeContext);
        graphics2D.transform(affineTransformUsr2dev);

        // The transform is applied before painting, so the tree draws in the target's pixels.
        documentData.graphicsNode.paint(graphics2D);
        graphics2D.dispose();

        return bufferedImage;
    }

    /**
     * Wraps a freshly rendered image, with the same size rules as getImage.
     */
    public ImageIcon getImageIcon(int _iWidth, int _iHeight) {
        BufferedImage bufferedImage = getImage(_iWidth, _iHeight);
        return new ImageIcon(bufferedImage);
    }

    /**
     * Demo: renders a bundled arrow as a 100x50 icon on a button in a frame.
     */
    public static void main(String[] args) {
        JFrame jFrame = new JFrame("Test of " + SVGToImageConverter.class.getName());
        JButton jButton = new JButton();
        try {
            SVGToImageConverter svgToImageConverter = new SVGToImageConverter(SVGJButton.class.getResource("resources/arrow-right-blue.svg"));
            ImageIcon imageIcon = svgToImageConverter.getImageIcon(100, 50);
            jButton.setIcon(imageIcon);

            jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            jFrame.getContentPane().add(jButton);

            jFrame.pack();
            // An explicit size set after pack replaces the packed size.
            jFrame.setSize(600, 400);
            jFrame.setVisible(true);
        } catch (IOException _e) {
            _e.printStackTrace(System.err);
        }
    }
}
