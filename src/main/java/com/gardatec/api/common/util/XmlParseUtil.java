package com.gardatec.api.common.util;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * xml解析工具类.
 */
public final class XmlParseUtil {

	private XmlParseUtil() {
	}

	/**
	 * @param xml xml字符串
	 * @param charset 字符集
	 * @return 文档
	 * @throws Exception 解析失败
	 */
	public static Document parseDoc(String xml, String charset) throws Exception {
		InputSource source = new InputSource(new ByteArrayInputStream(xml.getBytes(charset)));
		source.setEncoding(charset);
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
	}

	/**
	 * 根元素下每个子元素取为名称和内容.
	 * @param xml xml字符串
	 * @param charset 字符集
	 * @return 参数
	 * @throws Exception 解析失败
	 */
	public static Map<String, String> openapiXmlToMap(String xml, String charset) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (Node node = parseDoc(xml, charset).getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				map.put(node.getNodeName(), node.getTextContent());
			}
		}
		return map;
	}
}
