/*
 * Describes a scan filter by optional device address, device name and service UUID text, set
 * through a Builder. The built filter keeps a reference to its builder instead of copying the
 * fields. Setter calls made on the builder after build() therefore still change what the filter
 * returns.
 */
package com.dordatec.ble.connection.infra.scanner;

public class BleScanFilter {

	private final Builder mBuilder;

	private BleScanFilter(Builder builder) {
		mBuilder = builder;
	}

	public String getAddress() {
		return mBuilder.mAddress;
	}

	public String getName() {
		return mBuilder.mName;
	}

	String getServiceUuid() {
		return mBuilder.mServiceUuid;
	}

	public static class Builder {

		private String mAddress;

		public Builder setAddress(String address) {
			mAddress = address;
            return this;
		}

		private String mName;

		public Builder setName(String name) {
			mName = name;
            return this;
		}

		private String mServiceUuid;

        public Builder setServiceUuid(String serviceUuid) {
            mServiceUuid = serviceUuid;
            return this;
        }

		public String getAddress() {
			return mAddress;
		}

		public String getName() {
			return mName;
		}

		public String getServiceUuid() {
			return mServiceUuid;
		}

        public BleScanFilter build() {
            return new BleScanFilter(this);
        }
	}
}
