package org.obnevik;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A UPnP device, read from the device description XML that its discovery answer points to.
 */
public class Device
{
	private static final int TIMEOUT_MS = 5000;

	private final String friendlyName;
	private final String modelDescription;
	private final String modelName;

	public Device(String friendlyName, String modelDescription, String modelName)
	{
		this.friendlyName = friendlyName;
		this.modelDescription = modelDescription;
		this.modelName = modelName;
	}

	/**
	 * Loads and parses the device description at the url; null when it can't be loaded or has
	 * no device element.
	 */
	public static Device createInstanceFromXML(String url)
	{
		HttpURLConnection connection = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			InputStream in = connection.getInputStream();
			try
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(false);
				Document doc = factory.newDocumentBuilder().parse(in);
				NodeList devices = doc.getElementsByTagName("device");
				if (devices.getLength() == 0)
					return null;
				Element device = (Element) devices.item(0);
				return new Device(childText(device, "friendlyName"), childText(device, "modelDescription"),
						childText(device, "modelName"));
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String childText(Element parent, String name)
	{
		NodeList list = parent.getElementsByTagName(name);
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	public String getFriendlyName()
	{
		return friendlyName;
	}

	public String getModelDescription()
	{
		return modelDescription;
	}

	public String getModelName()
	{
		return modelName;
	}
}
