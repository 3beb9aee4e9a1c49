/*
 * Fetches an ad description from a server and passes it on inside an ExpressAdLoader. doRun fills
 * the placeholders of a URL template with the package name, the URL-encoded device model, OS
 * version and language, the device id and the owner's name. It then downloads that URL on a new
 * background thread and parses the response with parseConfig into an AdInfo. The result is posted
 * back to the main thread, where the listener gets onItemFailed when no AdInfo came out and
 * onItemCleaned with the filled loader otherwise. Nothing is shared between runs: each call builds
 * its own URL, thread and loader.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;
import com.melnovio.memoryclean.boost.cleanas.pouty.ads.loaders.ExpressAdLoader;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.CleanTask;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskKey;
import com.melnovio.memoryclean.boost.cleanas.pouty.task.model.TaskListener;
import com.melnovio.memoryclean.boost.cleanas.pouty.bean.AdInfo;
import com.melnovio.memoryclean.boost.cleanas.pouty.http.HttpUtil;
import com.melnovio.memoryclean.boost.commonss.util.DeviceUtils;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;

public class AdConfigLoader extends CleanTask {
    /**
     * URL template whose placeholder tokens doRun swaps out with String.replace, which replaces
     * every occurrence of each token.
     */
    private static final String serverUrlTemplate = StringDecoder.decode("");
    public AdConfigLoader(TaskKey owner) {
        super(owner);
    }

    // Parses the config XML; returns null if parsing fails
    private static AdInfo parseConfig(String xml) {
        // ret stays null until the root element's tag is seen, so fields can only be set on
        // elements that start after it.
        AdInfo ret = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Encoding handed to the parser; the bytes themselves come from xml.getBytes() in the
            // platform default charset.
            parser.setInput(new ByteArrayInputStream(xml.getBytes()), StringDecoder.decode(""));
            int currentEvent = parser.getEventType();
            while (currentEvent != XmlPullParser.END_DOCUMENT) {
                String nodeName;
                switch (currentEvent) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        nodeName = parser.getName();
                        // This tag creates the AdInfo; a field tag reached before it would write
                        // to a null ret, throw NullPointerException and end up in the catch below,
                        // so the whole parse returns null.
                        if (StringDecoder.decode("").equals(nodeName)) {
                            ret = new AdInfo();
                        } else if (StringDecoder.decode("").equals(nodeName)) {
                            // The field is chosen by the value of an attribute, not its name; the
                            // first matching attribute wins and the loop stops, and nextText reads
                            // the element's text and leaves the parser on its end tag.
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                String name = parser.getAttributeValue(i);
                                if (StringDecoder.decode("").equals(name)) {
                                    ret.adName = parser.nextText();
                                    break;
                                } else if (StringDecoder.decode("").equals(name)) {
                                    ret.adId = parser.nextText();
                                    break;
                                }
                            }
                        } else if (StringDecoder.decode("").equals(nodeName)) {
                            ret.title = parser.nextText();
                        } else if (StringDecoder.decode("").equals(nodeName)) {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                String name = parser.getAttributeValue(i);
                                if (StringDecoder.decode("").equals(name)) {
                                    ret.smallImageUrl = parser.nextText();
                                    break;
                                } else if (StringDecoder.decode("").equals(name)) {
                                    ret.bigImageUrl = parser.nextText();
                                    break;
                                } else if (StringDecoder.decode("").equals(name)) {
                                    ret.clickUrl = parser.nextText();
                                    break;
                                } else if (StringDecoder.decode("").equals(name)) {
                                    ret.trackingUrl = parser.nextText();
                                    break;
                                }
                            }
                        } else if (StringDecoder.decode("").equals(nodeName)) {
                            ret.description = parser.nextText();
                        } else if (StringDecoder.decode("").equals(nodeName)) {
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                String name = parser.getAttributeValue(i);
                                if (StringDecoder.decode("").equals(name)) {
                                    ret.packageName = parser.nextText();
                                    break;
                                } else if (StringDecoder.decode("").equals(name)) {
                                    ret.downloadUrl = parser.nextText();
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Because nextText already left the parser on the end tag, next() moves past it
                // without skipping the following element.
                currentEvent = parser.next();
            }

        } catch (Exception e) {
            // Any exception discards partial results, so callers get either what was parsed
            // without error or null, never a half-filled object after a failure.
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    @Override
    public void doRun(Context context, final TaskListener listener) {
        // Model, OS version and language are URL-encoded because they can contain spaces or other
        // characters unsafe in a URL; the package name, device id and owner name are inserted as
        // they are.
        String url = serverUrlTemplate
                .replace(StringDecoder.decode(""), context.getPackageName())
                .replace(StringDecoder.decode(""), URLEncoder.encode(DeviceUtils.getModel()))
                .replace(StringDecoder.decode(""), URLEncoder.encode(DeviceUtils.getOsVersion()))
                .replace(StringDecoder.decode(""), URLEncoder.encode(DeviceUtils.getLanguage()))
                .replace(StringDecoder.decode(""), DeviceUtils.getDeviceId(context))
                .replace(StringDecoder.decode(""), owner.getName());
        // Network I/O runs off the calling thread, so doRun returns at once and the listener is
        // called later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] response = HttpUtil.get(url);
                AdInfo adInfo;
                // A missing or empty response is handled exactly like a parse failure.
                if (response == null || response.length <= 0) {
                    adInfo = null;
                } else {
                    adInfo = parseConfig(new String(response));
                }
                // The loader is created whether or not parsing succeeded, so the failure callback
                // also receives an (empty) loader.
                final ExpressAdLoader expressAdLoader = new ExpressAdLoader(owner);
                final AdInfo finalAdInfo = adInfo;
                // Both callbacks are posted to the main looper, so listeners always run on the UI
                // thread no matter which thread did the download.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalAdInfo == null) {
                            listener.onItemFailed(AdConfigLoader.this, expressAdLoader, StringDecoder.decode(""));
                        } else {
                            expressAdLoader.setData(finalAdInfo);
                            listener.onItemCleaned(AdConfigLoader.this, expressAdLoader);
                        }
                    }
                });
            }
        }).start();
    }
}
