/*
 * Serializable bean for one delivery address of a user: five text fields behind getter/setter
 * pairs that store and return values unchanged, so any field may be null or empty. The tests read
 * a list of these from a delivery address query reply and compare each field.
 */
package com.gardatec.api;

import java.io.Serializable;

/**
 * 配送地址信息.
 */
public class DeliveryAddressInfo implements Serializable {
	private static final long serialVersionUID = 3018415467436180734L;

	/** 地址. */
	private String address;

	/** 手机. */
	private String mobilePhone;

	/** 收货人. */
	private String name;

	/** 电话. */
	private String telPhone;

	/** 邮编. */
	private String zipCode;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
