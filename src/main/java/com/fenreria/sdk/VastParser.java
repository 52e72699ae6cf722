/*
 * Acts as an RxJava source that turns a VAST request's source, either an http URL or inline XML,
 * into one AdModel. SettingContentRenderer.parse2 reads the input into its xmlBuffer. The buffer
 * is then wrapped in a VASTS root, so several top-level VAST elements still form one well-formed
 * DOM. The ad is accepted only if it has an Impression and a media file that passes the size and
 * type filters. The subscriber receives either onNext with the model or onError carrying the
 * failure code, followed by onComplete.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class VastParser implements ObservableOnSubscribe<AdModel> {
    public final VastRequest request;

    public VastParser(VastRequest vastRequest) {
        this.request = vastRequest;
    }

    @Override
    public void subscribe(ObservableEmitter<AdModel> emitter) {
        VastRequest vastRequest = this.request;
        // The selector built here is later read back from renderer.owner and cast to
        // MediaSizeSelector, so the owner must be of that type.
        SettingContentRenderer renderer = new SettingContentRenderer(new MediaSizeSelector(vastRequest.width, vastRequest.height));
        String xml = this.request.source;
        MediaFile selected = null;
        renderer.adModel = null;
        // 3: the source could not be read or parsed, 5: no usable media file
        int result = 3;
        parse: {
            InputStream input;
            try {
                // A source beginning with "http" is fetched over the network; anything else is
                // treated as XML text and encoded with the platform default charset.
                if (!TextUtils.isEmpty(xml) && xml.startsWith("http")) {
                    input = new URL(xml).openStream();
                } else {
                    input = new ByteArrayInputStream(xml.getBytes(Charset.defaultCharset().name()));
                }
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
                break parse;
            } catch (MalformedURLException e2) {
                e2.getMessage();
                break parse;
            } catch (IOException e3) {
                e3.getMessage();
                break parse;
            }
            // A non-zero code from parse2 is reported as is; only 0 continues to DOM parsing. The
            // input is closed in either case.
            int parseResult = renderer.parse2(input, 0);
            try {
                input.close();
            } catch (IOException e4) {
                e4.getMessage();
            }
            if (parseResult != 0) {
                result = parseResult;
            } else {
                Document dom;
                renderer.xmlBuffer.insert(0, "<VASTS>");
                renderer.xmlBuffer.append("</VASTS>");
                xml = renderer.xmlBuffer.toString();
                try {
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder builder = builderFactory.newDocumentBuilder();
                    // external entities are never fetched
                    builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(xml));
                    // If this parse throws, dom stays null, the AdModel is still built around it,
                    // and result remains 3.
                    dom = builder.parse(is);
                } catch (Exception e6) {
                    e6.getMessage();
                    dom = null;
                }
                AdModel ad = new AdModel(dom);
                renderer.adModel = ad;
                if (dom != null) {
                    EventCallback selector = renderer.owner;
                    // The XPath matches Impression elements at any depth, so impressions in any
                    // wrapped VAST document count.
                    List<String> impressions = ad.queryValues("//Impression");
                    boolean hasLinear = true;
                    boolean hasImpressions = impressions != null && impressions.size() != 0;
                    List<MediaFile> mediaFiles = ad.getMediaFiles();
                    if (mediaFiles != null && mediaFiles.size() != 0 && hasImpressions && selector != null) {
                        List<MediaFile> videos = ad.getMediaFiles();
                        MediaSizeSelector filter = (MediaSizeSelector) selector;
                        // Drops media with an empty type, an empty value, or a width or height
                        // outside 1 to 4999. For example, a 5000-wide file is removed, while a
                        // 4999-wide one is kept.
                        if (videos != null) {
                            Iterator<MediaFile> it = videos.iterator();
                            while (it.hasNext()) {
                                MediaFile media = it.next();
                                if (TextUtils.isEmpty(media.type)) {
                                    it.remove();
                                } else {
                                    BigInteger w = media.height;
                                    if (w == null || w.intValue() <= 0 || w.intValue() >= 5000) {
                                        it.remove();
                                    } else {
                                        w = media.width;
                                        if (w == null || w.intValue() <= 0 || w.intValue() >= 5000 || TextUtils.isEmpty(media.value)) {
                                            it.remove();
                                        }
                                    }
                                }
                            }
                            if (videos.size() != 0) {
                                // After sorting with the selector's AreaComparator, the first file
                                // whose type matches the pattern wins. The (?i) flag applies only
                                // to the suffix, so "video/MP4" and "video/x-matroska" match but
                                // "VIDEO/mp4" does not.
                                Collections.sort(videos, filter.new AreaComparator());
                                Iterator<MediaFile> it2 = videos.iterator();
                                while (it2.hasNext()) {
                                    MediaFile candidate = it2.next();
                                    if (candidate.type.matches("video/.*(?i)(mp4|3gpp|mp2t|webm|matroska)")) {
                                        selected = candidate;
                                        break;
                                    }
                                }
                            }
                        }
                        // The chosen file's dimensions and value are copied into the ad. When no
                        // file qualifies, hasLinear is false and the result becomes 5.
                        if (selected != null) {
                            xml = selected.value;
                            if (TextUtils.isEmpty(xml)) {
                                hasLinear = false;
                            } else {
                                int width2 = selected.width.intValue();
                                int height2 = selected.height.intValue();
                                ad.videoWidth = width2;
                                ad.videoHeight = height2;
                                ad.link = xml;
                            }
                        } else {
                            hasLinear = false;
                        }
                    } else {
                        hasLinear = false;
                    }
                    if (!hasLinear) {
                        result = 5;
                    } else {
                        result = 0;
                    }
                }
            }
        }
        // renderer.adModel was set to the parsed ad above, so that ad is what gets emitted.
        if (result == 0) {
            AdModel parsed = renderer.adModel;
            emitter.onNext(parsed);
        } else {
            // The message carries the numeric code, for example "parse error : 5" when no usable
            // media file was found.
            RequestException error = new RequestException("parse error : " + result);
            emitter.onError(error);
        }
        emitter.onComplete();
    }
}
