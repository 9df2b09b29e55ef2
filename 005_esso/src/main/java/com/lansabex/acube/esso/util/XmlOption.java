/*
 * Holds one DOM Document in m_doc and offers tag-based reads, in-place updates, merges and
 * serialization over it. The document comes from a file, an XML string or a caller-supplied
 * Document. Almost every lookup goes through getNodeList, getNode or getSubNode, which throw
 * DOMException when a tag is absent, or repeated where uniqueness is checked. The read methods
 * catch those exceptions and return null, while the update methods let them propagate.
 * mergeDocument and importNode copy foreign nodes into m_doc before appending them, and
 * writeToFile serializes m_doc. Every method uses the shared m_doc, so it must be set by a
 * constructor before any other call.
 */
package com.lansabex.acube.esso.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * xml읽기, 생성 및 쓰기를 하는 클래스
 */
public class XmlOption {
    /**
     * The file and string constructors throw IllegalArgumentException when they cannot parse,
     * so this is never left null by them.
     */
    protected Document m_doc;

    /**
     * 파일을 읽기 위한 생성자
     */
    public XmlOption(String sFileName) {
        // Each checked parser exception is rethrown with the file name as its message and the
        // original exception as its cause, so a caller can report which file failed.
        try {
            // If the parser rejects any of the feature names below, setFeature throws
            // ParserConfigurationException, which is thrown on as IllegalArgumentException.
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // 외부 엔티티 및 외부 DTD 로딩 차단
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
            // Because java.io.File is used, a relative name is resolved against the process
            // working directory, not against any class path.
            m_doc = docBuilder.parse(new File(sFileName));
        } catch (ParserConfigurationException pce) {
            throw new IllegalArgumentException(sFileName, pce);
        } catch (SAXException se) {
            throw new IllegalArgumentException(sFileName, se);
        } catch (IOException ie) {
            throw new IllegalArgumentException(sFileName, ie);
        }
    }

    /**
     * Document로 읽기 위한 생성자
     */
    public XmlOption(Document doc) {
        // This is a plain reference assignment, so the caller's Document and this object share one
        // tree and edits made through either are seen by both. Passing null makes later calls fail
        // with NullPointerException.
        m_doc = doc;
    }

    /**
     * String으로 읽기 위한 생성자
     */
    public XmlOption(String sXml, String sTag) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            // 외부 엔티티 및 외부 DTD 로딩 차단
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();

            // The XML text is parsed from memory through an InputSource, so no file or URL is
            // opened for the main content.
            StringReader sr = new StringReader(sXml);
            m_doc = docBuilder.parse(new InputSource(sr));
            sr.close();

        } catch (ParserConfigurationException pce) {
            // Unlike the file constructor, the rethrown exception has no message of its own, only
            // the cause.
            throw new IllegalArgumentException(pce);
        } catch (SAXException se) {
            throw new IllegalArgumentException(se);
        } catch (IOException ie) {
            throw new IllegalArgumentException(ie);
        }
    }

    /**
     * 이 문서의 루트 밑으로, 입력받은 문서의 데이터를 병합한다.
     * 
     * @param doc
     */
    public void mergeDocument(Document doc) {
        // Only the element children of doc's root are copied, deep and in order, to the end of
        // m_doc's root. The other root element itself, and any text or comment nodes directly
        // under it, are not carried over.
        try {
            Element firstRoot = m_doc.getDocumentElement();
            Element secondRoot = doc.getDocumentElement();
            NodeList kids = secondRoot.getChildNodes();

            // The loop can index the other document's live child list safely because importNode
            // copies nodes rather than removing them from their source, so the list's length stays
            // the same.
            for (int i = 0; i < kids.getLength(); i++) {
                if (kids.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    Element oneToMove = (Element) kids.item(i);
                    // The node must be imported first, because appending a node owned by another
                    // Document raises WRONG_DOCUMENT_ERR.
                    Node newOneToMove = m_doc.importNode(oneToMove, true);
                    firstRoot.appendChild(newOneToMove);
                }
            }
        } catch (org.w3c.dom.DOMException e) {
            // A DOMException is only printed, so any elements appended before the failure stay in
            // m_doc and the merge can end up partial.
            e.printStackTrace();
        }

    }

    /**
     * 이 문서의 루트 밑으로, 입력받은 문서의 데이터를 병합한다.
     * 
     * @param fileName
     */
    public void mergeDocument(String fileName) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory
                    .newInstance();
            // 외부 엔티티 및 외부 DTD 로딩 차단
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
            // This uses the same restricted parser settings as the constructors. Any failure is
            // thrown on as IllegalArgumentException, and the document is left unchanged.
            Document doc = docBuilder.parse(new File(fileName));
            // For example, if the file's root is <R><A/><B/></R>, copies of A and B are added as
            // the last children of this document's root.
            mergeDocument(doc);
        } catch (Exception e) {
            throw new IllegalArgumentException(fileName, e);
        }

    }

    /**
     * 태그명에 대한 값을 읽는다.(요소당 유일)
     */
    public String read(String sTagName) {
        // 요소가 없을 경우 exception사용
        // 요소가 단수,복수일 경우를 구별하여 exception처리
        String sValue = null;

        try {
            // With bCheckUnique false, the first element with this tag anywhere in the document is
            // used. A missing tag throws, and the catch below turns that into a null result.
            Node curNode = getNode(sTagName, false);

            // Only the first child node is read. For <A>x<!--c-->y</A> this returns "x". If the
            // first child is an element, the DOM gives a null node value, so null is returned.
            Node textNode = curNode.getFirstChild();
            if (textNode != null) {
                sValue = textNode.getNodeValue();
            }

        } catch (Exception e) {

        }

        return sValue;
    }

    /**
     * 태그명에 대한 값을 읽는다.(요소당 유일)
     */
    public String read(String sParent, String sTagName) {
        // 요소가 없을 경우 exception사용
        // 요소가 단수,복수일 경우를 구별하여 exception처리
        String sValue = null;

        try {
            // getNode(String) checks uniqueness, so a parent tag that occurs more than once throws
            // and the method returns null.
            Element parentEle = (Element) getNode(sParent);

            // getSubNode searches all descendants of the parent, not only direct children, and
            // takes the first match in document order.
            Node curNode = getSubNode(parentEle, sTagName);

            Node textNode = curNode.getFirstChild();
            if (textNode != null) {
                sValue = textNode.getNodeValue();

            }

        } catch (Exception e) {
        }

        return sValue;
    }

    /**
     * 태그명에 대한 값을 읽는다.(요소당 유일)
     */
    public String read(Element oElement, String sTagName) {
        // 요소가 없을 경우 exception사용
        // 요소가 단수,복수일 경우를 구별하여 exception처리
        String sValue = null;

        try {
            // The element must not be null. A null element raises NullPointerException inside the
            // try and yields null.
            Node curNode = getSubNode(oElement, sTagName);

            Node textNode = curNode.getFirstChild();
            if (textNode != null) {
                sValue = textNode.getNodeValue();
            }

        } catch (Exception e) {

        }

        return sValue;
    }

    /**
     * CDATA 문자열을 읽는다.
     */
    public String readCDATA(String sParent, String sTagName) {
        // 요소가 없을 경우 exception사용
        // 요소가 단수,복수일 경우를 구별하여 exception처리
        String sValue = null;

        try {
            Element parentEle = (Element) getNode(sParent);

            Node curNode = getSubNode(parentEle, sTagName);

            // Only direct children of the found element are examined. This depends on the factory
            // leaving coalescing off, which is its default, so CDATA sections stay separate nodes
            // instead of being merged into text.
            NodeList listChildNode = curNode.getChildNodes();
            if (listChildNode == null || listChildNode.getLength() == 0) {
                return null;
            }
            Node dataNode = null;
            Node findNode = null;
            // The loop returns the first CDATA child and skips any text before it. For <T>
            // <![CDATA[a<b]]></T>, the leading whitespace text is skipped and "a<b" is returned.
            for (int i = 0; i < listChildNode.getLength(); i++) {
                dataNode = listChildNode.item(i);
                if (dataNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                    findNode = dataNode;
                    break;
                }
            }
            if (findNode != null) {
                sValue = findNode.getNodeValue();
            }

        } catch (Exception e) {

        }

        return sValue;
    }

    /**
     * 태그명에 대한 Parent 태그명 읽는다.
     */
    public String readParent(String sTagName) {
        String sValue = null;

        try {
            // The first element with this tag in the whole document is used, with no uniqueness
            // check.
            Node curNode = getNode(sTagName, false);

            Node parentNode = curNode.getParentNode();

            // For the document's root element the parent is the Document node, not an element, so
            // null is returned.
            if (parentNode != null && parentNode.getNodeType() == Node.ELEMENT_NODE)
                sValue = parentNode.getNodeName();

        } catch (Exception e) {
        }

        return sValue;
    }

    /**
     * 속성명에 대한 값 읽기
     */
    public String readAttribute(String sTagName, String sAttName) {
        String sValue = null;
        try {
            Node curNode = getNode(sTagName, false);
            NamedNodeMap curNameNode = curNode.getAttributes();

            // An element with no attributes yields an empty map, so the method returns null
            // without looking up sAttName.
            if (curNameNode == null || curNameNode.getLength() == 0)
                return null;
            // getNamedItem matches the attribute name exactly and is case-sensitive.
            Node curAttNode = curNameNode.getNamedItem(sAttName);
            if (curAttNode != null)
                sValue = curAttNode.getNodeValue();

        } catch (Exception e) {

        }
        return sValue;
    }

    /**
     * 속성명에 대한 값 읽기
     */
    public String readAttribute(String sParent, String sTagName, String sAttName) {
        String sValue = null;
        try {
            // The parent tag must occur exactly once. The attribute is then read from the first
            // descendant named sTagName.
            Element parentEle = (Element) getNode(sParent);
            Node curNode = getSubNode(parentEle, sTagName);
            NamedNodeMap curNameNode = curNode.getAttributes();

            if (curNameNode == null || curNameNode.getLength() == 0)
                return null;
            Node curAttNode = curNameNode.getNamedItem(sAttName);
            if (curAttNode != null)
                sValue = curAttNode.getNodeValue();

        } catch (Exception e) {
        }

        return sValue;
    }

    /**
     * 특정값을 갖는 속성, 특정속성 명, 특정 속성값 읽기
     */
    public String[] readMulti(String sParent, String sTagName,
            String sAttName, String sAttValue, String sType) {
        // sType chooses the output. "NAME" collects the tag names of matching children, and
        // "VALUE" collects their first-child values. Any other string returns null before any
        // lookup. This check is outside the try, so a null sType throws NullPointerException to
        // the caller.
        if (!sType.equals("NAME") && !sType.equals("VALUE")) {
            return null;
        }
        ArrayList result = null;

        try {
            // Unlike readMulti(String, String), the parent is not required to be unique here; the
            // first sParent in the document is used.
            Element parentEle = (Element) getNode(sParent, false);
            Node curNode = getSubNode(parentEle, sTagName);

            // Only direct children of the first sTagName under the parent are scanned.
            NodeList listChildNode = curNode.getChildNodes();

            if (listChildNode == null || listChildNode.getLength() == 0) {
                return null;
            }
            result = new ArrayList();
            Node childNode = null;
            Node dataNode = null;
            Node attNode = null;
            NamedNodeMap childNameNode = null;

            String sTempValue = null;

            for (int i = 0; i < listChildNode.getLength(); i++) {
                childNode = listChildNode.item(i);
                if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                    // Children with no child nodes at all, such as <C k="v"/>, are skipped in both
                    // modes.
                    dataNode = childNode.getFirstChild();
                    if (dataNode != null) {
                        childNameNode = childNode.getAttributes();
                        if (childNameNode != null) {
                            attNode = childNameNode.getNamedItem(sAttName);
                            if (attNode != null) {
                                sTempValue = attNode.getNodeValue();
                                // For example, <L><A t="x">1</A><B t="y">2</B><C t="x"/></L> with
                                // attribute t and value x gives ["A"] in NAME mode and ["1"] in
                                // VALUE mode. B fails the value test and C is skipped because it
                                // is empty.
                                if (sType.equals("NAME")
                                        && sTempValue.equals(sAttValue)) {
                                    result.add(childNode.getNodeName());
                                } else if (sType.equals("VALUE")
                                        && sTempValue.equals(sAttValue)) {
                                    Node childCurNode = childNode.getFirstChild();
                                    if (childCurNode == null) {
                                        result.add(null);
                                    } else
                                        result.add(childCurNode.getNodeValue());
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            return null;
        }
        // When nothing matched, convertArrayList turns the empty list into null rather than a
        // zero-length array.
        return convertArrayList(result);
    }

    /**
     * 값과 속성 하나씩 읽기 ENG<> <COM1>value1</COM1> <COM2>value2</COM2>
     * <COM3>value3</COM3> </ENG>
     */
    public String[] readMulti(String sParent, String sTagName) {

        ArrayList result = null;
        try {
            Element parentEle = (Element) getNode(sParent);

            Node curNode = getSubNode(parentEle, sTagName);

            // Each direct element child contributes one entry, so positions in the result follow
            // the child order.
            NodeList listCurNode = curNode.getChildNodes();
            if (listCurNode == null || listCurNode.getLength() == 0) {
                return null;
            }
            result = new ArrayList();

            Node dataNode = null;
            Node childNode = null;
            for (int k = 0; k < listCurNode.getLength(); k++) {
                dataNode = listCurNode.item(k);
                if (dataNode.getNodeType() == Node.ELEMENT_NODE) {
                    childNode = dataNode.getFirstChild();
                    // An empty child element adds null instead of being dropped. For
                    // <ENG><COM1>v1</COM1><COM2/></ENG> the result is ["v1", null].
                    if (childNode == null)
                        result.add(null);
                    else
                        result.add(childNode.getNodeValue());
                }

            }

        } catch (Exception e) {
            return null;
        }
        return convertArrayList(result);
    }

    /**
     * 하나의 특정 태그명에 대한 값들만 읽기
     */
    public String[] readTagValues(String sParent, String sTagName) {
        ArrayList result = null;

        try {
            Element parentEle = (Element) getNode(sParent);
            // getElementsByTagName returns matches at any depth below the parent in document
            // order, so nested elements with the same name are also included.
            NodeList listCurNode = parentEle.getElementsByTagName(sTagName);

            if (listCurNode == null || listCurNode.getLength() == 0) {
                return null;
            }
            Node curNode = null;
            Node childNode = null;
            result = new ArrayList();
            for (int i = 0; i < listCurNode.getLength(); i++) {
                curNode = listCurNode.item(i);
                if (curNode != null) {
                    childNode = curNode.getFirstChild();
                    // Elements whose first child is not text or CDATA, for example empty ones or
                    // ones starting with a child element, add nothing. Result positions therefore
                    // need not line up with element positions, unlike readMulti(String, String).
                    if (childNode != null
                            && (childNode.getNodeType() == Node.TEXT_NODE || childNode
                                    .getNodeType() == Node.CDATA_SECTION_NODE))
                        result.add(childNode.getNodeValue());
                }
            }
        } catch (Exception e) {
            return null;
        }

        return convertArrayList(result);
    }

    /**
     * 하나의 상위 태그명에 대한 특정 태그명 읽기
     */
    public String[] readTagMulti(String sParent, String sTagName) {
        ArrayList result = null;
        try {
            Element parentEle = (Element) getNode(sParent);
            Node curNode = getSubNode(parentEle, sTagName);
            NodeList listCurNode = curNode.getChildNodes();

            if (listCurNode == null || listCurNode.getLength() == 0) {
                return null;
            }
            result = new ArrayList();
            Node dataNode = null;
            for (int j = 0; j < listCurNode.getLength(); j++) {
                dataNode = listCurNode.item(j);

                // Only the names of direct element children are collected, duplicates included.
                // Whitespace text between tags is ignored.
                if (dataNode.getNodeType() == Node.ELEMENT_NODE) {
                    result.add(dataNode.getNodeName());
                }

            }
        } catch (Exception e) {
            return null;
        }
        return convertArrayList(result);
    }

    /**
     * 하나의 상위 태그명과 특정 태그명 하나의 값 읽기 : return값 Properties
     * <DIMENSION>
     * <INFOCATGCODE NAME="DMN0010">WMU0012</INFOCATGCODE>
     * <INFOCATGCODE NAME="DMN0011">WMU0016</INFOCATGCODE> </DIMENSION> =>
     * <INFOCATGCODE readTagName="DMN0010" readAttName="NAME" readAttValue="WMU0012"> 
     */
    public Properties readTagMulti(String sTagName, String sAttName,
            String sAttValue) {

        Properties pResult = null;
        try {
            // Every element with this tag in the whole document is scanned, not only those under a
            // particular parent.
            NodeList listCurNode = getNodeList(sTagName, false);

            Node curNode = null;
            Node attNode = null;

            Node childNode = null;
            Node textNode = null;

            NamedNodeMap curNameNode = null;
            NodeList listAttNode = null;
            String sNodeName = null;
            String sNodeValue = null;

            for (int i = 0; i < listCurNode.getLength(); i++) {
                curNode = listCurNode.item(i);
                curNameNode = curNode.getAttributes();
                attNode = curNameNode.getNamedItem(sAttName);
                // Each scanned element must carry sAttName. One without it makes getNamedItem
                // return null, and the resulting exception ends the whole call with null through
                // the catch.
                if (attNode.getNodeValue().equals(sAttValue)) {
                    listAttNode = curNode.getChildNodes();
                    if (listAttNode == null || listAttNode.getLength() == 0) {
                        // A matching element with no child nodes ends the call with null, even if
                        // an earlier match already filled a Properties.
                        return null;
                    }
                    // A new Properties is created for each matching element, so when several
                    // elements match only the entries of the last one are returned.
                    pResult = new Properties();
                    for (int j = 0; j < listAttNode.getLength(); j++) {
                        childNode = listAttNode.item(j);
                        if (childNode != null
                                && childNode.getNodeType() == Node.ELEMENT_NODE) {
                            sNodeName = childNode.getNodeName();
                            textNode = childNode.getFirstChild();
                            if (textNode != null) {
                                sNodeValue = textNode.getNodeValue();
                                if (sNodeValue != null) {
                                    // Child tag names become keys, so a repeated child name keeps
                                    // only its last value.
                                    pResult.setProperty(sNodeName, sNodeValue);
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            return null;
        }
        return pResult;
    }

    /**
     * Turns a list of strings into an array and returns null for a null or empty list, so callers
     * of the multi-readers never receive a zero-length String array.
     */
    private String[] convertArrayList(ArrayList lstResult) {
        if (lstResult == null || lstResult.size() == 0)
            return null;

        // toArray fills the exactly sized String array. Every element must be a String or null,
        // otherwise ArrayStoreException is thrown.
        String[] result = (String[]) lstResult.toArray(new String[lstResult
                .size()]);
        return result;
    }

    /**
     * 속성 무관, 특정 태그 받아 다중 값/ 속성 읽기
     */
    public Properties[] readValueMulti(String sParent, String sTagName) {
        Properties[] pResult = null;

        try {
            Element parentEle = (Element) getNode(sParent);
            // One Properties is built for each sTagName element below the unique parent, at any
            // depth, in document order.
            NodeList listCurNode = parentEle.getElementsByTagName(sTagName);

            if (listCurNode == null || listCurNode.getLength() == 0) {
                return null;
            }
            int nLength = listCurNode.getLength();

            pResult = new Properties[nLength];

            Node curNode = null;
            Node childNode = null;
            Node textNode = null;
            NodeList listChildNode = null;

            for (int i = 0; i < nLength; i++) {
                pResult[i] = new Properties();
                curNode = listCurNode.item(i);
                listChildNode = curNode.getChildNodes();

                // Any matched element with no child nodes ends the whole call with null, and
                // entries already built are discarded.
                if (listChildNode == null || listChildNode.getLength() == 0) {
                    return null;
                }
                for (int j = 0; j < listChildNode.getLength(); j++) {
                    childNode = listChildNode.item(j);

                    // Keys are the names of element children. An empty child maps to "". A child
                    // whose first node is itself an element gives a null value, which Properties
                    // rejects, so the whole call returns null.
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        textNode = childNode.getFirstChild();
                        if (textNode == null)
                            pResult[i].setProperty(childNode.getNodeName(), "");
                        else
                            pResult[i].setProperty(childNode.getNodeName(),
                                    textNode.getNodeValue());

                    }
                }
            }
            return pResult;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * sParent하의 sTagName태그를 갖는 전체 속성과 값 읽기
     */
    public Properties[] readAllAttMulti(String sParent, String sTagName) {

        Properties[] pResult = null;

        try {
            Element parentEle = (Element) getNode(sParent);
            // Each matched descendant of the unique parent yields a Properties that maps its
            // attribute names to their values.
            NodeList listCurNode = parentEle.getElementsByTagName(sTagName);

            if (listCurNode == null || listCurNode.getLength() == 0) {
                return null;
            }
            int nLength = listCurNode.getLength();
            pResult = new Properties[nLength];

            NamedNodeMap attNodeMap = null;
            Node curNode = null;
            Node childNode = null;

            for (int i = 0; i < nLength; i++) {
                pResult[i] = new Properties();
                curNode = listCurNode.item(i);

                // Elements always have an attribute map, so an element without attributes gives an
                // empty Properties rather than ending the call.
                attNodeMap = curNode.getAttributes();
                if (attNodeMap == null)
                    return null;
                for (int j = 0; j < attNodeMap.getLength(); j++) {
                    childNode = attNodeMap.item(j);
                    if (childNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                        pResult[i].setProperty(childNode.getNodeName(),
                                childNode.getNodeValue());
                    }
                }
            }
            return pResult;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 특정 태그명, 속성명 값을 갖는 태그의 모든 속성 읽어오기
     * @param sParent : 해당 태그의 부모 태그 명  
     */
    public Properties[] readAllAttMulti(String sParent, String sTagName,
            String sAttName, String sAttValue) {

        Properties[] pResult = null;

        try {
            // Every sParent in the document is scanned, and each must carry sAttName, otherwise
            // the call returns null through the catch.
            NodeList listParentNode = getNodeList(sParent, false);
            Element parentEle = null;
            // 부모 요소 찾기
            NamedNodeMap attNodeMap = null;
            Node curNode = null;
            Node attNode = null;

            for (int k = 0; k < listParentNode.getLength(); k++) {
                curNode = listParentNode.item(k);
                attNodeMap = curNode.getAttributes();
                attNode = attNodeMap.getNamedItem(sAttName);
                if (attNode.getNodeValue().equals(sAttValue)) {
                    // The loop does not stop at a match, so when several parents match, the last
                    // one in document order is used. For example, with two <G id="a"> elements the
                    // second is searched.
                    parentEle = (Element) listParentNode.item(k);
                }
            }
            if (parentEle == null)
                return null;

            // sTagName elements are collected at any depth below the chosen parent, and each one's
            // attributes become one Properties.
            NodeList listCurNode = parentEle.getElementsByTagName(sTagName);

            if (listCurNode == null || listCurNode.getLength() == 0) {
                return null;
            }
            int nLength = listCurNode.getLength();
            pResult = new Properties[nLength];

            Node childNode = null;

            for (int i = 0; i < nLength; i++) {
                pResult[i] = new Properties();
                curNode = listCurNode.item(i);

                attNodeMap = curNode.getAttributes();
                if (attNodeMap == null)
                    return null;
                for (int j = 0; j < attNodeMap.getLength(); j++) {
                    childNode = attNodeMap.item(j);
                    if (childNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                        pResult[i].setProperty(childNode.getNodeName(),
                                childNode.getNodeValue());
                    }
                }
            }
            return pResult;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 특정 태그명, 속성명 값을 갖는 태그의 모든 속성 읽어오기
     */
    public Properties[] readAllAttMulti(String sTagName, String sAttName,
            String sAttValue) {

        Properties[] pResult = null;
        Properties[] pResultRet = null;
        int retNum = 0;

        try {

            NodeList listCurNode = getNodeList(sTagName, false);

            // The working array is sized for every sTagName element in the document. Matches are
            // packed at its front, and retNum counts them.
            pResult = new Properties[listCurNode.getLength()];

            NamedNodeMap attNodeMap = null;
            Node curNode = null;
            Node attNode = null;
            Node childNode = null;

            for (int i = 0; i < listCurNode.getLength(); i++) {

                curNode = listCurNode.item(i);

                attNodeMap = curNode.getAttributes();
                if (attNodeMap == null)
                    return null;

                // Each scanned element must carry sAttName. One without it leads to an exception,
                // and the call returns null.
                attNode = attNodeMap.getNamedItem(sAttName);

                if (attNode.getNodeValue().equals(sAttValue)) {

                    // For example, with five elements of which the second and fourth match, slots
                    // 0 and 1 are filled and retNum ends at 2.
                    pResult[retNum] = new Properties();
                    for (int j = 0; j < attNodeMap.getLength(); j++) {
                        childNode = attNodeMap.item(j);
                        if (childNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                            pResult[retNum].setProperty(childNode.getNodeName(),
                                    childNode.getNodeValue());
                        }

                    }
                    retNum++;
                }
            }

        } catch (Exception e) {
            return null;
        }

        if (pResult != null) {

            // The filled slots are copied into an array of exactly retNum entries. With no matches
            // this is a zero-length array, not null as in the other multi-readers.
            pResultRet = new Properties[retNum];
            for (int k = 0; k < retNum; k++) {
                pResultRet[k] = pResult[k];
            }
            return pResultRet;
        }

        return pResultRet;

    }

    /**
     * 특정 태그명, 속성명 값을 갖는 태그의 값 읽어오기
     */
    public String readValue(String sParent, String sTagName, String sAttName,
            String sAttValue) {
        String sValue = null;

        try {
            Element parentEle = (Element) getNode(sParent);
            // The parent must occur exactly once in the document. Matching elements are searched
            // at any depth below it.
            NodeList curListNode = parentEle.getElementsByTagName(sTagName);

            if (curListNode == null || curListNode.getLength() == 0)
                return null;

            Node curNode = null;
            Node attNode = null;
            Node childNode = null;
            NamedNodeMap attNodeMap = null;

            for (int i = 0; i < curListNode.getLength(); i++) {
                curNode = curListNode.item(i);
                attNodeMap = curNode.getAttributes();
                // Elements without attributes are skipped. Unlike readTagMulti(String, String,
                // String), an element lacking sAttName does not end the call.
                if (attNodeMap == null || attNodeMap.getLength() == 0) {
                    continue;
                }
                attNode = attNodeMap.getNamedItem(sAttName);
                if (attNode != null && attNode.getNodeValue().equals(sAttValue)) {
                    childNode = curNode.getFirstChild();
                    // The first child's value is returned. A matching but empty element gives
                    // null, the same result as no match at all.
                    if (childNode != null)
                        sValue = childNode.getNodeValue();
                    // The first match in document order wins.
                    break;
                }
            }

        } catch (Exception e) {
            return null;
        }
        return sValue;
    }

    /**
     * 특정 태그명, 속성명 값을 갖는 태그의 값 읽어오기
     */
    public String readValue(Element oElement, String sTagName,
            String sAttName, String sAttValue) {
        String sValue = null;

        try {
            // getElementsByTagName on an Element searches only its descendants, so oElement itself
            // is never tested even if it has the given tag.
            NodeList curListNode = oElement.getElementsByTagName(sTagName);

            if (curListNode == null || curListNode.getLength() == 0)
                return null;

            Node curNode = null;
            Node attNode = null;
            Node childNode = null;
            NamedNodeMap attNodeMap = null;

            for (int i = 0; i < curListNode.getLength(); i++) {
                curNode = curListNode.item(i);
                attNodeMap = curNode.getAttributes();
                if (attNodeMap == null || attNodeMap.getLength() == 0) {
                    continue;
                }
                attNode = attNodeMap.getNamedItem(sAttName);
                if (attNode != null && attNode.getNodeValue().equals(sAttValue)) {
                    childNode = curNode.getFirstChild();
                    if (childNode != null)
                        sValue = childNode.getNodeValue();
                    break;
                }
            }

        } catch (Exception e) {
            return null;
        }
        return sValue;
    }

    /**
     * 특정 태그명, 속성명 값을 갖는 부모태그의 값을 읽어온다.
     */

    public String readParentAtt(String sTagName, String sAttName,
            String sAttValue, String parentAttName) {
        String sValue = null;

        try {
            // The search covers every sTagName element in the document, and stops at the first
            // whose sAttName equals sAttValue.
            NodeList listCurNode = getNodeList(sTagName, false);

            Node attNode = null;
            Node parentNode = null;
            Node parentAttNode = null;

            NamedNodeMap attNodeMap = null;
            NamedNodeMap attParentNodeMap = null;

            for (int i = 0; i < listCurNode.getLength(); i++) {
                attNodeMap = listCurNode.item(i).getAttributes();
                if (attNodeMap == null)
                    return null;
                attNode = attNodeMap.getNamedItem(sAttName);
                // Every element scanned before the match must carry sAttName, otherwise the call
                // returns null through the catch.
                if (attNode.getNodeValue().equals(sAttValue)) {
                    parentNode = listCurNode.item(i).getParentNode();
                    // If the matching element is the root, its parent is the Document node, which
                    // has no attribute map, so null is returned.
                    attParentNodeMap = parentNode.getAttributes();
                    if (attParentNodeMap == null)
                        return null;
                    parentAttNode = attParentNodeMap
                            .getNamedItem(parentAttName);
                    // A parent without parentAttName yields null through the catch.
                    sValue = parentAttNode.getNodeValue();
                    break;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return sValue;
    }

    /**
     * Attribute값과 text값을 readMulti한값을 리턴한다.
     */
    public Properties readAttText(String sParent, String sTagName,
            String sAttName) {

        Properties pResult = null;

        try {
            Element parentEle = (Element) getNode(sParent);
            // Matches are taken from any depth below the unique parent.
            NodeList listCurNode = parentEle.getElementsByTagName(sTagName);

            if (listCurNode == null || listCurNode.getLength() == 0)
                return null;

            Node curNode = null;
            Node attNode = null;
            Node textNode = null;

            pResult = new Properties();
            for (int i = 0; i < listCurNode.getLength(); i++) {
                curNode = listCurNode.item(i);
                // The map is keyed by the attribute's value, not by the tag name, so elements that
                // share an attribute value overwrite one another, with the later one winning.
                attNode = curNode.getAttributes().getNamedItem(sAttName);

                if (attNode != null && attNode.getNodeType() == Node.ATTRIBUTE_NODE) {
                    // For example, <P k="a">1</P><P k="a">2</P><P k="b"/> with attribute k gives
                    // {a=2, b=""}. Elements without k are skipped.
                    textNode = curNode.getFirstChild();
                    if (textNode == null)
                        pResult.setProperty(attNode.getNodeValue(), "");
                    else
                        pResult.setProperty(attNode.getNodeValue(), textNode
                                .getNodeValue());
                }

            }
        } catch (Exception e) {
            return null;
        }

        return pResult;
    }

    /**
     * The returned Document is m_doc itself, so the caller's changes to it are seen by every
     * method of this object.
     */
    public Document getDocument() {
        return m_doc;

    }

    /**
     * 특정 태그명의 특정 속성에 대한 값들만 읽어온다. ex)<STARTUP AccessId="1234" AccessKey="5678">
     * <STARTUP AccessId="2345" AccessKey="6789">... <STARTUP
     * AccessId="3456" AccessKey="7890"> <= 이정보만 필요할 때 ==>
     * readAttrValues(STARTUP, AccessId) ==> return { "1234", "2345", "3456" };
     */
    public String[] readAttrValues(String sTagName, String sAttName) {

        ArrayList result = null;
        try {
            // All sTagName elements in the document are considered. A missing tag makes the call
            // return null through the catch.
            NodeList listCurNode = getNodeList(sTagName, false);

            Node curNode = null;
            Node attNode = null;
            NamedNodeMap attNodeMap = null;
            result = new ArrayList();

            for (int i = 0; i < listCurNode.getLength(); i++) {
                curNode = listCurNode.item(i);
                attNodeMap = curNode.getAttributes();
                // Elements without attributes, or without sAttName, add nothing. If none carries
                // the attribute, convertArrayList returns null.
                if (attNodeMap == null || attNodeMap.getLength() == 0) {
                    continue;
                }
                attNode = attNodeMap.getNamedItem(sAttName);
                if (attNode != null) {
                    result.add(attNode.getNodeValue());
                }
            }
        } catch (Exception e) {
            return null;
        }

        return convertArrayList(result);
    }

    /**
     * Central lookup used by most methods. It searches the whole document in document order and
     * never returns null or an empty list. It throws NOT_FOUND_ERR when the tag is absent, and
     * NOT_SUPPORTED_ERR when bCheckUnique is true and the tag appears more than once.
     */
    public NodeList getNodeList(String sTagName, boolean bCheckUnique) {
        NodeList listNode = m_doc.getElementsByTagName(sTagName);
        if (listNode != null && listNode.getLength() != 0) {
            if (bCheckUnique && listNode.getLength() > 1) {
                throw new DOMException(DOMException.NOT_SUPPORTED_ERR,
                        "Error-duplicated tag [" + sTagName + "]");
            }
            return listNode;
        } else {
            throw new DOMException(DOMException.NOT_FOUND_ERR,
                    "Error-not found tag [" + sTagName + "]");
        }
    }

    /**
     * This form requires the tag to occur exactly once in the document. The read and update
     * methods that take a parent tag name rely on this check.
     */
    public Node getNode(String sTagName) {
        return getNode(sTagName, true);
    }

    public Node getNode(String sTagName, boolean bCheckUnique) {
        NodeList listNode = getNodeList(sTagName, bCheckUnique);
        // item(0) cannot be null here, because getNodeList has already rejected an empty list.
        return listNode.item(0);
    }

    /**
     * 특정 태그명의 특정 속성 및 속성값을 갖는 객체반환
     */
    public Node getNode(String sTagName, String sAttName, String sAttValue) {
        // Returns the first element in document order whose sAttName equals sAttValue. Elements
        // lacking the attribute are skipped, and NOT_FOUND_ERR is thrown if none matches, with a
        // message that names only the tag.
        NodeList listNode = getNodeList(sTagName, false);
        Node findNode = null;
        Node curNode = null;
        Node curAttNode = null;
        NamedNodeMap curNameNode = null;

        for (int i = 0; i < listNode.getLength(); i++) {
            curNode = listNode.item(i);
            curNameNode = curNode.getAttributes();
            if (curNameNode != null) {
                curAttNode = curNameNode.getNamedItem(sAttName);
                if (curAttNode != null
                        && curAttNode.getNodeValue().equals(sAttValue)) {
                    findNode = curNode;
                    break;
                }
            }
        }

        if (findNode == null) {
            throw new DOMException(DOMException.NOT_FOUND_ERR,
                    "Error-not found tag [" + sTagName + "]");
        }
        return findNode;
    }

    // 해당 태그하의 하위 태그 객체 반환
    public Node getSubNode(Element oElement, String sTagName) {
        // The search covers all descendants of oElement at any depth, takes the first in document
        // order, and does not check for duplicates.
        NodeList listNode = oElement.getElementsByTagName(sTagName);
        if (listNode == null || listNode.getLength() == 0) {
            throw new DOMException(DOMException.NOT_FOUND_ERR,
                    "Error-not found tag [" + sTagName + "]");
        }
        return listNode.item(0);
    }

    // 해당 태그하의 하위 태그 객체 반환
    public Node getSubNode(Element oElement, String sTagName, String sAttName,
            String sAttValue) {
        // This works like the two-argument form, but returns the first descendant whose sAttName
        // equals sAttValue. Both an absent tag and an absent match raise NOT_FOUND_ERR.
        NodeList listNode = oElement.getElementsByTagName(sTagName);
        if (listNode == null || listNode.getLength() == 0) {
            throw new DOMException(DOMException.NOT_FOUND_ERR,
                    "Error-not found tag [" + sTagName + "]");
        }
        Node findNode = null;
        Node curNode = null;
        Node curAttNode = null;
        NamedNodeMap curNameNode = null;

        for (int i = 0; i < listNode.getLength(); i++) {
            curNode = listNode.item(i);
            curNameNode = curNode.getAttributes();
            if (curNameNode != null) {
                curAttNode = curNameNode.getNamedItem(sAttName);
                if (curAttNode != null
                        && curAttNode.getNodeValue().equals(sAttValue)) {
                    findNode = curNode;
                    break;
                }
            }
        }

        if (findNode == null) {
            throw new DOMException(DOMException.NOT_FOUND_ERR,
                    "Error-not found tag [" + sTagName + "]");
        }
        return findNode;
    }

    /**
     * 현재 configuration파일의 전체 태그명과 값을 읽는다.
     */
    public ArrayList readAll(String sTagName) {
        // Returns a list of two-element String arrays, each holding a dotted tag path and a value.
        // On failure the stack trace is printed and the entries collected so far are returned.
        ArrayList lstTag = new ArrayList();
        try {
            // The starting tag must occur exactly once, otherwise nothing is collected.
            Node rootNode = getNode(sTagName);
            readTagAll(rootNode, lstTag, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return lstTag;
    }

    /**
     * Walks the tree depth-first, building the dotted path in sTagName. Each node with exactly one
     * child node is treated as a leaf and recorded.
     */
    private void readTagAll(Node oNode, ArrayList lstTag, String sTagName) {

        NodeList listCurNode = oNode.getChildNodes();
        if (listCurNode == null || listCurNode.getLength() == 0) {
            return;
        }
        // 하나의 값만 가진 태그였을 때 태그명과 값 insert
        Node dataNode = null;
        // For example, for an indented <CFG><DB><HOST>h</HOST></DB></CFG>, whitespace text gives
        // CFG and DB several children, so the walk recurses into them. HOST has only its text
        // node, which records {"DB.HOST", "h"}.
        if (listCurNode.getLength() == 1) {
            dataNode = listCurNode.item(0);
            String[] saTag = new String[2];

            saTag[0] = sTagName;
            // The value is that single child's node value. If the single child is an element, this
            // value is null.
            saTag[1] = dataNode.getNodeValue();

            // 속성이 있으면 compid 속성값을 태그명 뒤에 붙인다
            if (oNode.hasAttributes()) {
                NamedNodeMap oMap = oNode.getAttributes();
                Node attNode = oMap.getNamedItem("compid");
                saTag[0] = saTag[0] + "[" + attNode.getNodeValue() + "]";
            }

            lstTag.add(saTag);
        } else {
            // The dot is added only after a non-empty prefix, so top-level children appear without
            // a leading dot.
            if (sTagName.length() != 0)
                sTagName += ".";
            for (int k = 0; k < listCurNode.getLength(); k++) {
                dataNode = listCurNode.item(k);

                // Only element children are followed, so whitespace text between tags is ignored
                // in multi-child nodes.
                if (dataNode.getNodeType() == Node.ELEMENT_NODE) {

                    readTagAll(dataNode, lstTag, sTagName + dataNode.getNodeName());

                }

            }
        }
    }

    /**
     * @param sParent :해당 태그명
     * @param sTagName :수정을 원하는 하위 태그명 
     * @param sTagValue :수정 값 
     */
    public void updateTagValue(String sParent, String sTagName,
            String sTagValue) {
        // The parent must be unique. Unlike the read methods, a DOMException from the lookup is
        // not caught here and reaches the caller.
        Element parentEle = (Element) getNode(sParent);
        updateTagValue(parentEle, sTagName, sTagValue);
    }
    /**
     * @param sParent :해당 태그명
     * @param sParentAttName : 해당 태그의 속성명 
     * @param sParentAttValue : 해당 태그의 속성 값 
     * @param sTagName :수정을 원하는 태그명 
     * @param sTagValue : 수정 값 
     */
    public void updateTagValue(String sParent, String sParentAttName,
            String sParentAttValue, String sTagName, String sTagValue) {
        // The parent is the first sParent element whose sParentAttName equals sParentAttValue. If
        // none matches, NOT_FOUND_ERR reaches the caller.
        Element parentEle = (Element) getNode(sParent, sParentAttName,
                sParentAttValue);

        updateTagValue(parentEle, sTagName, sTagValue);
    }
    /**
     * @param sParent :해당 태그명
     * @param sAttName : 해당 태그의 속성명 
     * @param sAttValue : 해당 태그의 속성 값 
     * @param propTag : 수정을 원하는 태그명과 수정 값 
     */
    public void updateTagValue(String sParent, String sAttName,
            String sAttValue, Properties propTag) {
        Element parentEle = (Element) getNode(sParent, sAttName, sAttValue);
        // Each property name is treated as a subtag of the parent, and each value is written to it
        // in enumeration order. A missing subtag throws partway through, leaving the earlier
        // updates in place.
        Enumeration oEnum = propTag.propertyNames();
        String sTagName = null;
        String sTagValue = null;
        while (oEnum.hasMoreElements()) {
            sTagName = (String) oEnum.nextElement();
            sTagValue = propTag.getProperty(sTagName);
            updateTagValue(parentEle, sTagName, sTagValue);
        }
    }
    /**
     *
     * @param oElement : 해당 태그 객체
     * @param sTagName : 수정하려는 태그명
     * @param sTagValue : 수정하려는 값
     */
    public void updateTagValue(Element oElement, String sTagName,
            String sTagValue) {
        // The first descendant with the tag is updated, at any depth below oElement.
        Node curNode = getSubNode(oElement, sTagName);
        setTagValue(curNode, sTagValue);
    }

    /**
     *
     * @param oElement : 해당 태그 객체
     * @param sTagName : 수정하려는 태그명
     * @param sAttName : 수정하려는 태그의 속성명
     * @param sAttValue : 수정하려는 태그의 속성값
     * @param sTagValue : 수정하려는 값
     */
    public void updateTagValue(Element oElement, String sTagName,
            String sAttName, String sAttValue, String sTagValue) {
        // Only the first descendant whose sAttName equals sAttValue is updated.
        Node curNode = getSubNode(oElement, sTagName, sAttName, sAttValue);
        setTagValue(curNode, sTagValue);
    }
    /**
     *
     * @param curNode : 해당 태그객체
     * @param sTagValue : 수정하려는 값
     */
    public void setTagValue(Node curNode, String sTagValue) {
        // For example, <A>old</A> becomes <A>new</A>, and <A/> gains a text child. If the first
        // child is an element, the DOM ignores setNodeValue and nothing changes.
        Node textNode = curNode.getFirstChild();
        if (textNode == null) {
            // The text node is created by m_doc, so curNode must belong to m_doc, otherwise
            // appendChild raises WRONG_DOCUMENT_ERR.
            textNode = m_doc.createTextNode(sTagValue);
            curNode.appendChild(textNode);
        } else {
            textNode.setNodeValue(sTagValue);
        }
    }

    public boolean importNode(String sTagName, Node node) {
        // The target is the first element with this tag in the document. Returns false, without
        // changing anything, when the tag is absent or node is null.
        NodeList nlElements = m_doc.getElementsByTagName(sTagName);
        if (nlElements == null || nlElements.getLength() == 0 || node == null)
            return false;

        Node target = nlElements.item(0);
        // importNode always makes a deep copy, even for a node already in m_doc, so the passed
        // node stays where it was.
        Node newNode = m_doc.importNode(node, true);
        target.appendChild(newNode);
        return true;
    }

    public boolean importNode(Node orgNode, Node addNode) {
        // orgNode must belong to m_doc. The method returns true whenever it completes, and DOM
        // errors reach the caller.
        Node newNode = m_doc.importNode(addNode, true);
        orgNode.appendChild(newNode);
        return true;
    }

    /**
     * The new element is owned by m_doc but not attached to it. The caller must append it, for
     * example through importNode(Node, Node) or appendChild. makeNode("HOST", "h") gives
     * <HOST>h</HOST>.
     */
    public Element makeNode(String sTagName, String sValue) {
        Element oElement = m_doc.createElement(sTagName);
        oElement.appendChild(m_doc.createTextNode(sValue));
        return oElement;
    }

    /**
     *
     * @param sFileName : 생성하려는 파일명
     * @param sEncodeChar : 파일 인코딩
     * @return
     * @throws FileNotFoundException
     * @throws TransformerConfigurationException
     */
    public String writeToFile(String sFileName, String sEncodeChar)
            throws FileNotFoundException, TransformerConfigurationException {
        // An empty name is rejected before any file is touched. A null name throws
        // NullPointerException here.
        if (sFileName.equals(""))
            throw new FileNotFoundException();

        File sf = new File(sFileName);
        // An existing file is removed first. The result of delete is not checked, and the stream
        // opened below truncates the file in any case.
        if (sf.exists()) {
            sf.delete();
        }

        // transformation
        TransformerFactory tFactory = TransformerFactory.newInstance();
        // A Transformer created without a stylesheet is an identity copy, so m_doc is written out
        // unchanged.
        Transformer transformer = tFactory.newTransformer();
        // The encoding name sets both the XML declaration and the byte encoding of the output. An
        // unsupported name may make the transform fail and return null.
        transformer.setOutputProperty(OutputKeys.ENCODING, sEncodeChar);

        // Opening the stream creates or truncates the file. If it cannot be opened,
        // FileNotFoundException reaches the caller and nothing is left open.
        FileOutputStream fo = new FileOutputStream(sFileName);
        if (m_doc == null)
            System.out.println("[XmlOption:writeToFile] m_doc is null");
        
        DOMSource oDomSrc = new DOMSource(m_doc);
        if (oDomSrc == null)
            System.out.println("[XmlOption:writeToFile] DOMSource create error");
        try {
            // On any failure during the transform, the stack trace is printed, the stream is
            // closed and null is returned, and the file may keep partial output.
            transformer.transform(oDomSrc, new StreamResult(fo));
            
            fo.close();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                fo.close();
            } catch (IOException ie) {
            }
            return null;
        }

        // The given name is returned only on success, so callers can test the result against null.
        return sFileName;
    }
}
