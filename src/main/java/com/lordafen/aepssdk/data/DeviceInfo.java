package com.lordafen.aepssdk.data;

/** The RD service's DEVICE_INFO XML, split by SplitXML. */
public class DeviceInfo {
    public String dpId;
    public String rdsId;
    public String rdsVer;
    public String dc;
    public String mi;
    public String mc;
    public String pidDatatype;
}
