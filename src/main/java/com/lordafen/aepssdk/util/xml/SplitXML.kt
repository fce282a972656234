/*
 * DOM-based reading of RD service XML. parse turns the trimmed text into a root element, or null
 * on any parse error, and child finds the first descendant with a given tag. Each split method
 * checks the root, then copies attributes and text into its data holder. A missing attribute reads
 * as an empty string, as DOM's getAttribute defines.
 */
package com.lordafen.aepssdk.util.xml

import com.lordafen.aepssdk.data.CaptureResponse
import com.lordafen.aepssdk.data.DeviceInfo
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader

/**
 * Reads the three XML documents of an RD service: its info, the device info and a capture (PID
 * data). Each returns null when the text is not such a document.
 */
class SplitXML {

    fun splitRDServiceInfo(xml: String?): RDServiceInfo? {
        val root = parse(xml)?.takeIf { it.tagName == "RDService" } ?: return null
        return RDServiceInfo(root.getAttribute("status"), root.getAttribute("info"))
    }

    fun splitDeviceInfo(xml: String?): DeviceInfo? {
        val root = parse(xml) ?: return null
        // DeviceInfo is accepted either as the root or nested anywhere below it.
        val device = if (root.tagName == "DeviceInfo") root else child(root, "DeviceInfo") ?: return null
        return DeviceInfo().apply {
            dpId = device.getAttribute("dpId")
            rdsId = device.getAttribute("rdsId")
            rdsVer = device.getAttribute("rdsVer")
            dc = device.getAttribute("dc")
            mi = device.getAttribute("mi")
            mc = device.getAttribute("mc")
        }
    }

    fun splitCaptureResponse(xml: String?): CaptureResponse? {
        // A PidData root without Resp gives null. A missing DeviceInfo, Skey, Hmac or Data only
        // leaves those fields null.
        val root = parse(xml)?.takeIf { it.tagName == "PidData" } ?: return null
        val resp = child(root, "Resp") ?: return null
        val capture = CaptureResponse()
        capture.errCode = resp.getAttribute("errCode")
        // An absent errInfo attribute gives "", which the scan activity replaces with its own
        // failure text.
        capture.errInfo = resp.getAttribute("errInfo")
        capture.fCount = resp.getAttribute("fCount")
        capture.fType = resp.getAttribute("fType")
        capture.iCount = resp.getAttribute("iCount")
        capture.iType = resp.getAttribute("iType")
        capture.pCount = resp.getAttribute("pCount")
        capture.pType = resp.getAttribute("pType")
        capture.nmPoints = resp.getAttribute("nmPoints")
        capture.qScore = resp.getAttribute("qScore")
        child(root, "DeviceInfo")?.let {
            capture.dpID = it.getAttribute("dpId")
            capture.rdsID = it.getAttribute("rdsId")
            capture.rdsVer = it.getAttribute("rdsVer")
            capture.dc = it.getAttribute("dc")
            capture.mi = it.getAttribute("mi")
            capture.mc = it.getAttribute("mc")
        }
        child(root, "Skey")?.let {
            capture.sessionKey = it.textContent
            capture.ci = it.getAttribute("ci")
        }
        capture.hmac = child(root, "Hmac")?.textContent
        child(root, "Data")?.let {
            capture.piddata = it.textContent
            capture.pidDatatype = it.getAttribute("type")
        }
        return capture
    }

    private fun parse(xml: String?): Element? = try {
        DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(InputSource(StringReader(xml.orEmpty().trim()))).documentElement
    } catch (e: Exception) {
        null
    }

    private fun child(parent: Element, tag: String): Element? =
        parent.getElementsByTagName(tag).item(0) as Element?

    companion object {
        /** The XML on one line: the white space between tags and around it dropped. */
        fun formatRawXml(xml: String?): String? = xml?.trim()?.replace(Regex(">\\s+<"), "><")
    }
}
