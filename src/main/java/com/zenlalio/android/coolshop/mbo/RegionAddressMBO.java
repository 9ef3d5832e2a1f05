/*
 * One node of a region tree: an int id, a name and a child list of the same type for the next
 * level down.
 */
package com.zenlalio.android.coolshop.mbo;

import java.util.List;

/**
 * 地区 (省/市/区), child 为下一级
 */
public class RegionAddressMBO {
	/**
	 * Defaults to 0 when missing.
	 */
	private int id;
	private String name;
	/**
	 * At a leaf the list is null or empty, so any recursion must stop on both.
	 */
	private List<RegionAddressMBO> child;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<RegionAddressMBO> getChild() {
		return child;
	}

	public void setChild(List<RegionAddressMBO> child) {
		this.child = child;
	}
}
