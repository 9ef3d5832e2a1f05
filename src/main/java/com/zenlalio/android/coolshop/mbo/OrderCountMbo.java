/*
 * Stores several independent order counters and a text response code, all reached through plain
 * getters and setters.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * 账户中心的对应的各种订单的数量
 * 
 */
public class OrderCountMbo {

    /**
     * Text here, whereas CommentGoodMBO keeps its code as an int.
     */
    private String code;

    /**
     * Counters default to 0 until set.
     */
    private int noPayOrderCount;
    
    private int notEvaluatedGoodsNum;
    
    /**
     * Stored as given; nothing here adds up the other counters, so it can disagree with their sum.
     */
    private int totalCount;
    
    private int noReceivedOrderCount;
    

	public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    

    public int getNoPayOrderCount() {
		return noPayOrderCount;
	}

	public void setNoPayOrderCount(int noPayOrderCount) {
		this.noPayOrderCount = noPayOrderCount;
	}

	public int getNotEvaluatedGoodsNum() {
		return notEvaluatedGoodsNum;
	}

	public void setNotEvaluatedGoodsNum(int notEvaluatedGoodsNum) {
		this.notEvaluatedGoodsNum = notEvaluatedGoodsNum;
	}
	    
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getNoReceivedOrderCount() {
		return noReceivedOrderCount;
	}

	public void setNoReceivedOrderCount(int noReceivedOrderCount) {
		this.noReceivedOrderCount = noReceivedOrderCount;
	}
}
