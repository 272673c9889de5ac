package jp.eldeza.apli.readoutcounter2;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f050021;
        public static int white = 0x7f050310;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_background = 0x7f0700a2;
        public static int ic_launcher_foreground = 0x7f0700a3;
    }

    public static final class id {
        private id() {
        }

        public static int webview = 0x7f0801ef;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 0x7f0b001c;
        public static int content_main = 0x7f0b001f;
        public static int main = 0x7f0b0035;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_foreground = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
    }

    public static final class raw {
        private raw() {
        }

        public static int v000 = 0x7f0f0000;
        public static int v001 = 0x7f0f0001;
        public static int v002 = 0x7f0f0002;
        public static int v003 = 0x7f0f0003;
        public static int v004 = 0x7f0f0004;
        public static int v005 = 0x7f0f0005;
        public static int v006 = 0x7f0f0006;
        public static int v007 = 0x7f0f0007;
        public static int v008 = 0x7f0f0008;
        public static int v009 = 0x7f0f0009;
        public static int v010 = 0x7f0f000a;
        public static int v020 = 0x7f0f000b;
        public static int v030 = 0x7f0f000c;
        public static int v040 = 0x7f0f000d;
        public static int v050 = 0x7f0f000e;
        public static int v060 = 0x7f0f000f;
        public static int v070 = 0x7f0f0010;
        public static int v080 = 0x7f0f0011;
        public static int v090 = 0x7f0f0012;
        public static int v100 = 0x7f0f0013;
        public static int v200 = 0x7f0f0014;
        public static int v300 = 0x7f0f0015;
        public static int v400 = 0x7f0f0016;
        public static int v500 = 0x7f0f0017;
        public static int v600 = 0x7f0f0018;
        public static int v700 = 0x7f0f0019;
        public static int v800 = 0x7f0f001a;
        public static int v900 = 0x7f0f001b;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f10001c;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_ReadOutCounter2 = 0x7f110078;
        public static int Theme_ReadOutCounter2 = 0x7f110273;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
    }
}
