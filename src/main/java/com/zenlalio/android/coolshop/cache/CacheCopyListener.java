/*
 * Copy listener that returns true on every progress call, so disk saves always run to completion.
 */
package com.zenlalio.android.coolshop.cache;

import com.nostra13.universalimageloader.utils.IoUtils;

final class CacheCopyListener implements IoUtils.CopyListener {

	final Cache cache;
	
	CacheCopyListener(Cache cache) {
		this.cache = cache;
	}
	
	@Override
	public final boolean onBytesCopied(int current, int total) {
		return true;
	}

}
