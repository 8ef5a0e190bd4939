package com.callavia.bloxsdk;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int please_wait = 2131886616;
        public static int no_rules_match = 2131886548;
        public static int rules_not_loaded = 2131886659;
        public static int rules_received = 2131886660;
        public static int rules_error = 2131886658;
    }

    public static final class layout {
        private layout() {
        }

        public static int progress_dialog_layout = 2131558724;
    }

    public static final class id {
        private id() {
        }

        public static int tv_progress_dialog_message = 2131363001;
    }
}
