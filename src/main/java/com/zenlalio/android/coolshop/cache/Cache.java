/*
 * Two-level text cache. put stores a string in an in-memory LRU map under a generated file name
 * and can also write it to a disk cache under the raw URI. get tries memory first, then reads the
 * disk file as UTF-8. Builder sets the sizes and creates both layers in build(). The disk layer
 * exists only if a disk size or file count was set first.
 */
package com.zenlalio.android.coolshop.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zenlalio.android.coolshop.cache.memory.LruMemoryCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Cache {
	
    private LruMemoryCache memoryCache = null;
	private DiskCache diskCache = null;
	private FileNameGenerator fileNameGenerator = null;
	
	private Cache(Builder builder) {
		this.memoryCache = builder.memoryCache;
		this.diskCache = builder.diskCache;
		this.fileNameGenerator = builder.fileNameGenerator;
	}
	
	/**
	 * Returns the memory result only: a failed disk write is logged, not reported. An empty or
	 * null URI stores nothing and returns false.
	 */
	public boolean put(String uri, String value, boolean isDiskCache) {
		boolean cached = false;
		if (!TextUtils.isEmpty(uri)) {
			cached = memoryCache.put(fileNameGenerator.generate(uri), value);
			if (isDiskCache) {
				ByteArrayInputStream valueIs = null;
				try {
					// Encoded as UTF-8 so that readFile, which decodes UTF-8, gets the same text
					// back.
					valueIs = new ByteArrayInputStream(value.getBytes("UTF-8"));
					// The listener returns true on every progress callback, so the copy is never
					// cancelled.
					diskCache.save(uri, valueIs, new CacheCopyListener(this));
				} catch (IOException e) {
					L.e(e);
				} finally {
					IoUtils.closeSilently(valueIs);
				}
			}
		}
		return cached;
	}
	
	/**
	 * A disk hit is returned without being put back into memory, so later gets keep reading the
	 * file until put is called again.
	 */
	public String get(String uri) {
		String content = null;
		if (!TextUtils.isEmpty(uri)) {
			content = memoryCache.get(fileNameGenerator.generate(uri));
			if (content == null) {
				// readFile returns null when this file is null or does not exist, so a miss on
				// both layers yields null.
				final File file = diskCache.get(uri);
				content = readFile(file);
				if (content != null) {
					L.d(LOG_LOAD_TEXT_FROM_DISK_CACHE, uri);
				}
			} else {
				L.d(LOG_LOAD_TEXT_FROM_MEMORY_CACHE, uri);
			}
		}
		return content;
	}
	
	/**
	 * Copies the file byte by byte into a buffer. Returns null if the file is missing or any read
	 * error occurs.
	 */
	private static String readFile(File file) {
		String content = null;
		if (file != null && file.exists()) {
			InputStream in = null;
			ByteArrayOutputStream out = null;
			try {
				out = new ByteArrayOutputStream();
				in = new FileInputStream(file);
				for (int b; (b = in.read()) != -1; ) {
					out.write(b);
				}
				content = out.toString("UTF-8");
			} catch (Exception e) {
				L.e(e);
			} finally {
				IoUtils.closeSilently(in);
				IoUtils.closeSilently(out);
			}
		}
		return content;
	}
	
	public static class Builder {

		private Context context = null;
		private int memorySize = 0;
		private long diskSize = 0;
		private int diskFileCount = 0;
		private LruMemoryCache memoryCache = null;
		private DiskCache diskCache = null;
		private FileNameGenerator fileNameGenerator = null;

		public Builder(Context context) {
			// Holds the application context rather than the caller's, so the builder does not pin
			// a shorter-lived context.
			this.context = context.getApplicationContext();
		}
		
		/**
		 * Memory limit of 5 * 1024 * 1024 = 5,242,880 bytes, measured as the sum of cached values'
		 * byte lengths.
		 */
		public Builder memoryCacheSize2() {
			if (this.memoryCache != null) {
                L.w("memoryCache() and memoryCacheSize() calls overlap each other");
            }
			this.memorySize = 5 * 1024 * 1024;
			return this;
		}
		
		public Builder diskCacheSize2() {
			if (this.diskCache != null) {
				L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
            }
			// 10 * 1024 * 1024 = 10,485,760 bytes.
			this.diskSize = 10 * 1024 * 1024l;
			return this;
		}
		
		public Cache build() {
			if (this.diskCache == null) {
				if (this.fileNameGenerator == null) {
					this.fileNameGenerator = new Md5FileNameGenerator();
                }
                
                // Primary "json" subdirectory of the non-external cache dir. If mkdir fails, files
                // go straight into the parent.
                File diskCacheDir = StorageUtils.getCacheDirectory(context, false);
                File childDiskCacheDir = new File(diskCacheDir, "json");
                if (!childDiskCacheDir.exists()) {
            		if (!childDiskCacheDir.mkdir()) {
            			childDiskCacheDir = diskCacheDir;
            		}
            	}
                
                // With both limits at zero, no disk cache is created.
                if (diskSize > 0 || diskFileCount > 0) {
                    File reserveCacheDir = StorageUtils.getCacheDirectory(context);
                    File childReserveCacheDir = new File(reserveCacheDir, "json");
                    if (!childReserveCacheDir.exists()) {
                		if (!childReserveCacheDir.mkdir()) {
                			childReserveCacheDir = reserveCacheDir;
                		}
                	}
                    try {
						// If the size-limited cache cannot be opened, falls back to an unbounded
						// cache with no size limit.
						this.diskCache = new LruDiskCache(childReserveCacheDir, childDiskCacheDir, fileNameGenerator, diskSize, diskFileCount);
					} catch (IOException e) {
						L.e(e);
						this.diskCache = new UnlimitedDiskCache(reserveCacheDir, childDiskCacheDir, fileNameGenerator);
					}
                }
			}
			if (this.memoryCache == null) {
				// With memorySize still 0, the LruMemoryCache constructor throws, so
				// memoryCacheSize2 must be called before build.
				this.memoryCache = new LruMemoryCache(this.memorySize);
			}
			return new Cache(this);
		}
		
	}
	
	private static final String LOG_LOAD_TEXT_FROM_MEMORY_CACHE = "text loaded from MEMORY_CACHE) [%s]";
	private static final String LOG_LOAD_TEXT_FROM_DISK_CACHE = "text loaded from DISK_CACHE) [%s]";
}
