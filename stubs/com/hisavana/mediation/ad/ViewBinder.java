// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the layout and view ids a native ad is bound to.
package com.hisavana.mediation.ad;

public class ViewBinder {
    public static class Builder {
        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder adChoicesView(int id) {
            return this;
        }

        public Builder mediaId(int id) {
            return this;
        }

        public Builder iconId(int id) {
            return this;
        }

        public Builder descriptionId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder ratingId(int id) {
            return this;
        }

        public Builder contextMode(int mode) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
