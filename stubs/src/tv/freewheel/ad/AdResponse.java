// Stand-in for the FreeWheel AdManager SDK (not on Maven Central): only what the app calls.
package tv.freewheel.ad;

import java.util.List;
import java.util.Map;

/** The ads a request returned. */
public class AdResponse {

    /** One ad: its id, its length in seconds and its creatives. */
    public static class Ad {
        final int id;
        final double duration;
        private final List<Creative> creatives;

        public Ad(int id, double duration, List<Creative> creatives) {
            this.id = id;
            this.duration = duration;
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
