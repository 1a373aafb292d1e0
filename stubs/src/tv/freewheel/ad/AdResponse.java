// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import java.util.List;
import java.util.Map;

/** The ads a request returned. */
public class AdResponse {

    /** One ad and its creatives. */
    public static class Ad {
        private final List<Creative> creatives;

        public Ad(List<Creative> creatives) {
            this.creatives = creatives;
        }

        public List<Creative> getCreatives() {
            return creatives;
        }
    }

    /** One creative and its parameters. */
    public static class Creative {
        private final Map<String, String> parameters;

        public Creative(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public Map<String, String> getParameters() {
            return parameters;
        }
    }

    private final List<Ad> ads;

    public AdResponse(List<Ad> ads) {
        this.ads = ads;
    }

    public List<Ad> getAds() {
        return ads;
    }
}
