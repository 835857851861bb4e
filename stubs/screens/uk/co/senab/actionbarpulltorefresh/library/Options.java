// Stand-in for ActionBar-PullToRefresh (not served): see PullToRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library;

/** The header layout and the transformer that a PullToRefreshLayout is set up with. */
public final class Options {
    int headerLayout;
    HeaderTransformer headerTransformer;

    private Options() {
    }

    public static Builder create() {
        return new Builder();
    }

    public static final class Builder {
        private final Options mOptions = new Options();

        public Builder headerLayout(int layoutId) {
            mOptions.headerLayout = layoutId;
            return this;
        }

        public Builder headerTransformer(HeaderTransformer transformer) {
            mOptions.headerTransformer = transformer;
            return this;
        }

        public Options build() {
            return mOptions;
        }
    }
}
