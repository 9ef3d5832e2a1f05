/*
 * Turns key/value configuration maps into the static card lists used by the payment screens. Each
 * parse method replaces its target lists with new ones before scanning, so a second call drops
 * earlier entries instead of appending to them. Entries are picked by a substring match on the
 * key. They are stored in the map's iteration order, and the positionType and positionDeno indices
 * later index into that order.
 */
package com.android.qikupaysdk.third.dkshenzf;

import android.content.Context;

import com.android.qikupaysdk.request.info.ProductInfo;
import com.android.qikupaysdk.request.info.SzfCardInfo;
import com.android.qikupaysdk.third.gaoyang.GaoyangPaySession;

import java.util.ArrayList;
import java.util.Map;

public final class ConfigParser {

	private static ConfigParser instance = null;

	private ConfigParser() {
	}

	/**
	 * Every call builds a new instance, replacing any earlier one.
	 */
	public static synchronized ConfigParser getInstance(Context context) {

		instance = null;
		return instance = new ConfigParser();

	}
	
	public static void parseGaoyangConfig(Map<String, String> map){
		GaoyangPaySession.cardList = new ArrayList();
		GaoyangPaySession.bankNameList = new ArrayList<String>();
		for (Map.Entry<String, String> entry : map.entrySet()) { 
			if (entry.getKey().contains("gaoyang_cardtype")) {
				SzfCardInfo gaoyangCardInfo = new SzfCardInfo();
				String string = entry.getValue();
				// Card type values are colon-separated as pcId:pmId:cardName, so "a:b:Name" gives
				// pcId "a", pmId "b" and cardName "Name"; a value with fewer than three parts
				// throws ArrayIndexOutOfBoundsException.
				String[] ss = string.split("\\:");
				gaoyangCardInfo.cardName = ss[2];
				gaoyangCardInfo.pcId = ss[0];
				gaoyangCardInfo.pmId = ss[1];
				GaoyangPaySession.cardList.add(gaoyangCardInfo);
			}
			if (entry.getKey().contains("gaoyang_denomination")) {
				SzfCardInfo gaoyangCardInfo = new SzfCardInfo();
				String string = entry.getValue();
				String[] ss = string.split("\\:");
				// Each colon-separated part of a gaoyang_denomination value is appended to
				// bankNameList in order.
				for (int i = 0; i < ss.length; i++) {
					GaoyangPaySession.bankNameList.add(ss[i]);
				}

			}

			}
		
	}

	public static void parseSzfConfig(Map<String, String> map) {
		CardConfig.cardTypes = new ArrayList();
		CardConfig.denominations = new ArrayList();
		for (Map.Entry<String, String> entry : map.entrySet()) { 
			if (entry.getKey().contains("szf_cardtype")){
				SzfCardInfo szfCardInfo = new SzfCardInfo();
				String string = entry.getValue();
				String[] ss = string.split("\\:");
				szfCardInfo.cardName = ss[2];
				szfCardInfo.pcId = ss[0];
				szfCardInfo.pmId = ss[1];
				CardConfig.cardTypes.add(szfCardInfo);
			}
			if (entry.getKey().contains( "shenzhoufu_pay_szx")){
				SzfCardInfo szfCardInfo = new SzfCardInfo();
				String string = entry.getValue();
				// Denomination values are split on '#', so "10#50#100" adds "10", "50" and "100"
				// as strings; PayButtonListener later parses them as integers.
				String[] ss = string.split("\\#");
					for (int i = 0; i < ss.length; i++) {
						CardConfig.denominations.add(ss[i]);
					}
				
					
			}
	}
	}
	
	public static void parseDiankaConfig(Map<String, String> map) {
		CardConfig.diankaCards = new ArrayList();
		for (Map.Entry<String, String> entry : map.entrySet()) { 
			if (entry.getKey().contains( "dianka_")){
				ProductInfo productInfo = new ProductInfo();
				productInfo.id = entry.getValue();
				// The name is the key text after its first underscore, so key "dianka_foo" yields
				// name "foo", with the map value as the id.
				int index = entry.getKey().indexOf("_");
				productInfo.name = entry.getKey().substring(index+1);
				CardConfig.diankaCards.add(productInfo);							
			}
	}
		
	}





}
