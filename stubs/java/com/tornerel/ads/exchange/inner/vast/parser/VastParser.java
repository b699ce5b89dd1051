/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.vast.parser;

import android.content.Context;

import com.tornerel.ads.core.internal.creative.vast.model.Ad;
import com.tornerel.ads.core.internal.creative.vast.model.ClickTracking;
import com.tornerel.ads.core.internal.creative.vast.model.Creative;
import com.tornerel.ads.core.internal.creative.vast.model.InLine;
import com.tornerel.ads.core.internal.creative.vast.model.Linear;
import com.tornerel.ads.core.internal.creative.vast.model.MediaFile;
import com.tornerel.ads.core.internal.creative.vast.model.VAST;
import com.tornerel.ads.core.internal.creative.vast.model.VideoClicks;
import com.tornerel.ads.exchange.inner.vast.model.VastAd;
import com.tornerel.ads.exchange.inner.vast.model.VastAdParser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/** Reads a VAST document (inline ads with linear creatives); null when it is not one. */
public class VastParser {
    public static VAST parse(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            if (!"VAST".equals(root.getTagName())) return null;
            VAST vast = new VAST();
            for (Element adElement : children(root, "Ad")) {
                Ad ad = new Ad();
                for (Element inLineElement : children(adElement, "InLine")) {
                    ad.inLine = readInLine(inLineElement);
                }
                vast.ads.add(ad);
            }
            return vast;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static VastAd parse(Context context, String xml) {
        return new VastAdParser(xml, 1.0, 200, context).parse(xml, new ArrayList());
    }

    private static InLine readInLine(Element element) {
        InLine inLine = new InLine();
        for (Element impression : children(element, "Impression")) inLine.impressions.add(text(impression));
        for (Element creatives : children(element, "Creatives")) {
            for (Element creativeElement : children(creatives, "Creative")) {
                Creative creative = new Creative();
                for (Element linearElement : children(creativeElement, "Linear")) {
                    creative.linears.add(readLinear(linearElement));
                }
                inLine.creatives.creatives.add(creative);
            }
        }
        return inLine;
    }

    private static Linear readLinear(Element element) {
        Linear linear = new Linear();
        linear.skipoffset = element.getAttribute("skipoffset");
        for (Element duration : children(element, "Duration")) linear.duration = text(duration);
        for (Element events : children(element, "TrackingEvents")) {
            for (Element tracking : children(events, "Tracking")) linear.trackingEvents.add(text(tracking));
        }
        for (Element clicks : children(element, "VideoClicks")) {
            linear.videoClicks = new VideoClicks();
            for (Element through : children(clicks, "ClickThrough")) linear.videoClicks.clickThrough = text(through);
            for (Element tracking : children(clicks, "ClickTracking")) {
                linear.videoClicks.clickTrackings.add(new ClickTracking(text(tracking)));
            }
        }
        for (Element files : children(element, "MediaFiles")) {
            for (Element fileElement : children(files, "MediaFile")) {
                MediaFile file = new MediaFile();
                file.value = text(fileElement);
                file.type = fileElement.getAttribute("type");
                file.width = number(fileElement.getAttribute("width"));
                file.height = number(fileElement.getAttribute("height"));
                linear.mediaFiles.mediaFiles.add(file);
            }
        }
        return linear;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && tag.equals(((Element) node).getTagName())) list.add((Element) node);
        }
        return list;
    }

    private static String text(Element element) {
        return element.getTextContent().trim();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
