package unnamed;

import com.cylara.news.core.other.UrlHelper;
import com.nbcuni.telemundostations.puertorico.R;

import kotlin.text.StringsKt;

public final class BaseUrlProvider implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final UrlHelper urlHelper;

    public BaseUrlProvider(UrlHelper urlHelper, int i) {
        this.mode = i;
        this.urlHelper = urlHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        UrlHelper urlHelper = this.urlHelper;
        switch (i) {
            case 0:
                String string = urlHelper.context.getString(R.string.base_url);
                // getClass() throws NullPointerException here if the lookup returned null, before
                // the preferences are read.
                string.getClass();
                String environmentPrefix = urlHelper.preferences.getEnvironmentPrefix();
                // A configured prefix takes the place of "www" in the base URL
                return environmentPrefix != null ? StringsKt.U(string, "www", environmentPrefix) : string;
            case 1:
                String string2 = urlHelper.context.getString(R.string.base_url);
                string2.getClass();
                return kotlin.text.StringsKt.U(string2, "https://www.", "");
            case 2:
                return urlHelper.context.getString(R.string.username);
            default:
                urlHelper.preferences.getEnvironmentPrefix();
                return urlHelper.context.getString(R.string.prod);
        }
    }
}
