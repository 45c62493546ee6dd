package com.selvanex;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher_background = 2131165354;
        public static int ic_launcher_foreground = 2131165355;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131165425;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131165426;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131165427;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131165428;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131165429;
        public static int assets_app_preview = 2131165305;
        public static int rn_edit_text_material = 2131165447;

        private drawable() {}
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131296323;

        private integer() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131755037;
        public static int gcm_defaultSenderId = 2131755108;
        public static int default_web_client_id = 2131755101;
        public static int google_api_key = 2131755109;
        public static int google_app_id = 2131755110;
        public static int google_crash_reporting_api_key = 2131755111;
        public static int google_storage_bucket = 2131755112;
        public static int project_id = 2131755229;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131820557;

        private style() {}
    }
}
