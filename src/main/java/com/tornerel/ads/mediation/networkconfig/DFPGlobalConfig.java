/*
 * Collects test device identifiers for a network config: the Builder gathers non-empty ids by
 * chained addTestDevice calls, and getTestDeviceList returns the builder's own list, so ids added
 * to the builder after build still appear.
 */
package com.tornerel.ads.mediation.networkconfig;

import android.text.TextUtils;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DFPGlobalConfig extends NetworkConfig {
	public static String TAG = "DFPGlobalConfig";
	public Builder mBuilder;

	public DFPGlobalConfig(Builder builder) {
		mBuilder = builder;
	}

	public static Builder Builder() {
		return new Builder();
	}

	public List<String> getTestDeviceList() {
		return mBuilder.mTestDeviceList;
	}

	public static class Builder {
		public List<String> mTestDeviceList;

		public Builder() {
			mTestDeviceList = new ArrayList<>();
		}

		public Builder addTestDevice(String testDevice) {
			// Null or empty ids are logged and skipped, and the builder is returned either way so
			// chaining goes on.
			if (!TextUtils.isEmpty(testDevice)) {
				mTestDeviceList.add(testDevice);
			} else {
				LogUtil.e(TAG, "addTestDevice Can't Be Null", null);
			}
			return this;
		}

		public DFPGlobalConfig build() {
			return new DFPGlobalConfig(this);
		}
	}
}
