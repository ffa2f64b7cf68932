/*
 * An Android view model that exposes a fixed set of web page paths through one WebViewResponse,
 * built once in the constructor. It also resolves its Koin container from the global context, so
 * Koin must be started before getKoin is called.
 */
package app.callbacks;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import consumer_app.mtvagl.com.marutivalue.view.data_model.WebViewResponse;

public final class WebPagesViewModel extends AndroidViewModel implements org.koin.core.component.KoinComponent {
    public final WebViewResponse webPages;

    public WebPagesViewModel(Application context) {
        super(context);
        // The six paths are fixed at construction and never change, because webPages is final.
        webPages = new WebViewResponse("about-us-mobile", "faqs-mobile", "career-mobile", "privacy-policy-mobile", "terms-of-use-mobile", "corporate/reach-us/contact-us/send-query");
    }

    @Override
    public org.koin.core.Koin getKoin() {
        // This returns the single global Koin instance rather than one scoped to this view model.
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }
}
