/*
 * Holds one protection header from a manifest: its system id and the header's raw text content.
 * toString wraps it back in a Protection element holding one ProtectionHeader, with data inserted
 * as is.
 */
package app.smooth.manifest;

import app.util.text.StringHelper;

public class ProtectionInfo implements Cloneable
{
    public String systemId;
    public String data;

    public ProtectionInfo()
    {
    }

   public ProtectionInfo(String systemId, String  data)
   {
      this.systemId = systemId;
      this.data = data;
   }

    /**
     * Both copy and clone only read the shallow super.clone result, using its two strings to build
     * a fresh instance.
     */
    public ProtectionInfo copy() throws CloneNotSupportedException {
        ProtectionInfo protectionInfo = (ProtectionInfo) super.clone();
        protectionInfo = new ProtectionInfo(protectionInfo.systemId, protectionInfo.data);

        return protectionInfo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ProtectionInfo protectionInfo = (ProtectionInfo) super.clone();
        protectionInfo = new ProtectionInfo(protectionInfo.systemId, protectionInfo.data);
        return protectionInfo;
    }

    public String toString()
    {
        StringBuilder sb = StringHelper.newBuilder("<Protection>\n");
        sb.append("<ProtectionHeader SystemID=\"").append(systemId).append("\">\n").append(data).append("</ProtectionHeader>\n</Protection>");
        return sb.toString();
    }
}
