package com.dortalio.yuelan.view.slidableactivity.model;

/**
 * How a slidable activity's page drags: status bar colours while sliding, the scrim shown behind
 * the page, the hint texts for a right drag (add) and a left drag (delete) and whether each is
 * allowed, and the thresholds that complete a drag.
 */
public class SlidrConfig {
    private int primaryColor = -1;
    private int secondaryColor = -1;
    private float sensitivity = 1f;
    private int scrimColor = 0xFF000000;
    private float scrimStartAlpha = 0.8f;
    private float scrimEndAlpha = 0f;
    private float velocityThreshold = 5f;
    private float distanceThreshold = 0.25f;
    private boolean edge;
    private float edgeSize = 0.18f;
    private SlidrListener listener;
    private String addText;
    private String deleteText;
    private boolean canAdd;
    private boolean canDelete;

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public float getSensitivity() {
        return sensitivity;
    }

    public int getScrimColor() {
        return scrimColor;
    }

    public float getScrimStartAlpha() {
        return scrimStartAlpha;
    }

    public float getScrimEndAlpha() {
        return scrimEndAlpha;
    }

    public float getVelocityThreshold() {
        return velocityThreshold;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public boolean isEdge() {
        return edge;
    }

    public float getEdgeSize() {
        return edgeSize;
    }

    public SlidrListener getListener() {
        return listener;
    }

    public String getAddText() {
        return addText;
    }

    public String getDeleteText() {
        return deleteText;
    }

    public boolean canAdd() {
        return canAdd;
    }

    public boolean canDelete() {
        return canDelete;
    }

    public static class SlidrConfigBuilder {
        private final SlidrConfig config = new SlidrConfig();

        public SlidrConfigBuilder primaryColor(int color) {
            config.primaryColor = color;
            return this;
        }

        public SlidrConfigBuilder secondaryColor(int color) {
            config.secondaryColor = color;
            return this;
        }

        /**
         * Pages always drag horizontally, the only position there is.
         */
        public SlidrConfigBuilder position(SlidrPosition position) {
            return this;
        }

        /**
         * Scales how readily a drag starts: below 1 a longer horizontal move is needed.
         */
        public SlidrConfigBuilder sensitivity(float sensitivity) {
            config.sensitivity = sensitivity;
            return this;
        }

        public SlidrConfigBuilder scrimColor(int color) {
            config.scrimColor = color;
            return this;
        }

        public SlidrConfigBuilder scrimStartAlpha(float alpha) {
            config.scrimStartAlpha = alpha;
            return this;
        }

        public SlidrConfigBuilder scrimEndAlpha(float alpha) {
            config.scrimEndAlpha = alpha;
            return this;
        }

        /**
         * Pixels per second; a release moving faster than this in the drag's direction completes
         * it.
         */
        public SlidrConfigBuilder velocityThreshold(float threshold) {
            config.velocityThreshold = threshold;
            return this;
        }

        /**
         * Fraction of the width; a release past it completes the drag.
         */
        public SlidrConfigBuilder distanceThreshold(float threshold) {
            config.distanceThreshold = threshold;
            return this;
        }

        /**
         * true lets drags start only within edgeSize of the left or right edge.
         */
        public SlidrConfigBuilder edge(boolean edge) {
            config.edge = edge;
            return this;
        }

        public SlidrConfigBuilder edgeSize(float edgeSize) {
            config.edgeSize = edgeSize;
            return this;
        }

        public SlidrConfigBuilder listener(SlidrListener listener) {
            config.listener = listener;
            return this;
        }

        public SlidrConfigBuilder addText(String text) {
            config.addText = text;
            return this;
        }

        public SlidrConfigBuilder deleteText(String text) {
            config.deleteText = text;
            return this;
        }

        public SlidrConfigBuilder canAdd(boolean canAdd) {
            config.canAdd = canAdd;
            return this;
        }

        public SlidrConfigBuilder canDelete(boolean canDelete) {
            config.canDelete = canDelete;
            return this;
        }

        public SlidrConfig build() {
            return config;
        }
    }
}
