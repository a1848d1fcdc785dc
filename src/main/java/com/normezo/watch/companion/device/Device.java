package com.normezo.watch.companion.device;

/**
 * A bound watch, as DeviceManager stores it (as JSON in its box): its Bluetooth address, ids, link
 * state and the info it reports about itself.
 */
public class Device {

    private String address;
    private long bindTime;
    private String cpuId;
    private String sn;
    private String lastBindingPlatform;
    private boolean active;
    private boolean connected;
    private String featureConfig;
    private Info info = new Info();

    /**
     * Only the address and bind time are set here; ids, config and state start null or false.
     */
    public Device(String address, long bindTime) {
        this.address = address;
        this.bindTime = bindTime;
    }

    public String address() {
        return address;
    }

    /**
     * Never returns null: a missing Info is replaced by an empty one, and that one is kept.
     */
    public Info info() {
        if (info == null) {
            info = new Info();
        }
        return info;
    }

    public String getCpuId() {
        return cpuId;
    }

    public void setCpuId(String cpuId) {
        this.cpuId = cpuId;
    }

    public String getSN() {
        return sn;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public String getLastBindingPlatform() {
        return lastBindingPlatform;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** The "config" JSON the watch reported, as FeatureConfigManager keeps it. */
    public String getFeatureConfig() {
        return featureConfig;
    }

    public void setFeatureConfig(String featureConfig) {
        this.featureConfig = featureConfig;
    }

    /** The oversea editions have their own model codes. */
    public boolean isOverseaEdition() {
        // A model not yet reported is null and counts as not oversea.
        String model = info().getNormezoModel();
        // Case is ignored, so "a1612" matches as well.
        return "A1612".equalsIgnoreCase(model)
                || "A1619".equalsIgnoreCase(model)
                || "A1811".equalsIgnoreCase(model);
    }

    @Override
    public String toString() {
        // Meant for logs; leaves out sn and the feature config.
        return "Device{" + address + ", cpuId=" + cpuId + ", active=" + active + ", connected=" + connected + ", " + info + "}";
    }

    /** What the watch reports about itself. */
    public static class Info {
        /**
         * Numbers stay 0 and strings null until the watch reports them.
         */
        private int version;
        private String normezoModel;
        private String modelNumber;
        private String buildNumber;
        private long storageAvailable;
        private long storageTotal;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getNormezoModel() {
            return normezoModel;
        }

        public void setNormezoModel(String normezoModel) {
            this.normezoModel = normezoModel;
        }

        public String modelNumber() {
            return modelNumber;
        }

        public void setModelNumber(String modelNumber) {
            this.modelNumber = modelNumber;
        }

        public String buildNumber() {
            return buildNumber;
        }

        public void setBuildNumber(String buildNumber) {
            this.buildNumber = buildNumber;
        }

        public long getStorageAvailable() {
            return storageAvailable;
        }

        public void setStorageAvailable(long storageAvailable) {
            this.storageAvailable = storageAvailable;
        }

        public long getStorageTotal() {
            return storageTotal;
        }

        public void setStorageTotal(long storageTotal) {
            this.storageTotal = storageTotal;
        }

        @Override
        public String toString() {
            return "Info{v=" + version + ", model=" + normezoModel + ", modelNumber=" + modelNumber
                    + ", build=" + buildNumber + ", storage=" + storageAvailable + "/" + storageTotal + "}";
        }
    }
}
