/*
 * Background task that writes a template's updated info through BitmapResult while holding
 * TemplateManager.LOCK, so writes by tasks sharing that lock run one at a time.
 */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.thread.NamedRunnable;

public final class TemplateTimeUpdateTask extends NamedRunnable {

    public final TemplateInfo templateInfo;

    public TemplateTimeUpdateTask(String tag, TemplateInfo info) {
        super(tag);
        this.templateInfo = info;
    }

    @Override
    public void run() {
        synchronized (TemplateManager.LOCK) {
            BitmapResult.getInstance().updateTemplate(templateInfo);
        }
    }
}
