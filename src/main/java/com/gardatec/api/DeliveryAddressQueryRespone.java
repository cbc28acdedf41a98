/*
 * Turns the XML reply of the address query into a list of DeliveryAddressInfo objects, alongside
 * the parameters the parent class parses. The constructor first hands the XML to CommonResponse,
 * then parses the same string again as a DOM. Each item element becomes one address, filled from
 * its child elements. The user and app ids are read from the parent's parameter map; the addresses
 * live only in the list field.
 */
package com.gardatec.api;

import com.gardatec.api.common.CommonResponse;
import com.gardatec.api.common.SDKRuntimeException;
import com.gardatec.api.common.util.XmlParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 财付通查询地址返回类.
 */
public class DeliveryAddressQueryRespone extends CommonResponse {

    private static final long serialVersionUID = -6545305216093606670L;

    /**
     * Filled once during construction, with one entry per item element in document order. It
     * starts empty, so a reply with no item elements yields an empty list rather than null.
     */
    private List<DeliveryAddressInfo> deliveryAddresss = new ArrayList<DeliveryAddressInfo>();

    /**
     * 构造函数，初始化要请求的参数
     * 
     * @param xml
     *            对方返回的xml字符串数据
     * @param inputCharset
     *            请求的字符集
     */
    public DeliveryAddressQueryRespone(String xml, String inputCharset) {
        super(xml, inputCharset, null, true, false);
        // Runs after the parent constructor and the field initializer, so the list already exists.
        // A parse failure escapes the constructor as an SDKRuntimeException.
        parseDeliveryAddress(xml, inputCharset);
    }

    /**
     * 是否返回正常. 如果交易失败，这个方法很重要
     * 
     * @return true表示确实返回了，把流水记录
     */
    @Override
    public boolean isRetCodeOK() {
        return super.isRetCodeOK();
    }

    /**
     * 获取用户id
     */
    public String getUser_id() {
        return super.getParameter("user_id");
    }

    /**
     * 获取app id
     */
    public String getApp_id() {
        return super.getParameter("appid");
    }

    /**
     * @return deliveryAddress
     */
    public List<DeliveryAddressInfo> getDeliveryAddresss() {
        return deliveryAddresss;
    }

    public void setDeliveryAddresss(List<DeliveryAddressInfo> deliveryAddress) {
        this.deliveryAddresss = deliveryAddress;
    }

    private void parseDeliveryAddress(String xml, String inputCharset) {
        Document doc = null;
        try {
            doc = XmlParseUtil.parseDoc(xml, inputCharset);
        } catch (Exception e) {
            throw new SDKRuntimeException("解析xml失败:" + xml, e); //$NON-NLS-1$
        }

        // getElementsByTagName searches the whole document, so item elements at any depth are
        // taken as addresses.
        NodeList addressNodeList = doc.getElementsByTagName("item"); //$NON-NLS-1$
        DeliveryAddressInfo deliveryAddressInfo = null;
        for (int i = 0; i < addressNodeList.getLength(); i++) {
            Node addressNode = addressNodeList.item(i);
            deliveryAddressInfo = new DeliveryAddressInfo();
            
            // Child nodes include whitespace text nodes. Their names, such as #text, match no
            // field, so they are skipped.
            NodeList addressAttrNodeList = addressNode.getChildNodes();
            for (int j = 0; j < addressAttrNodeList.getLength(); j++) {
                Node attrNode = addressAttrNodeList.item(j);
                setAddressInfoAttr(deliveryAddressInfo, attrNode.getNodeName(),
                        attrNode.getTextContent());
            }
            deliveryAddresss.add(deliveryAddressInfo);
        }

    }

    /**
     * Independent checks rather than else-if. A node name can match at most one literal, and an
     * unmatched name leaves the info unchanged. A repeated element overwrites the earlier value.
     */
    private void setAddressInfoAttr(DeliveryAddressInfo deliveryAddressInfo, String nodeName,
            String textContent) {
        if ("address".equals(nodeName)) { //$NON-NLS-1$
           deliveryAddressInfo.setAddress(textContent);
        }
        if ("mobilePhone".equals(nodeName)) { //$NON-NLS-1$
            deliveryAddressInfo.setMobilePhone(textContent);
        }
        if ("name".equals(nodeName)) { //$NON-NLS-1$
            deliveryAddressInfo.setName(textContent);
        }
        if ("telPhone".equals(nodeName)) { //$NON-NLS-1$
            deliveryAddressInfo.setTelPhone(textContent);
        }
        if ("zipCode".equals(nodeName)) { //$NON-NLS-1$
            deliveryAddressInfo.setZipCode(textContent);
        }
    }
}
