package dev.cipher.notes;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int accent = 0x7f060019;

    public static int void_bg = 0x7f060331;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_cipher_background = 0x7f0800b5;

    public static int ic_launcher_cipher_foreground = 0x7f0800b6;

    public static int ic_splash = 0x7f0800bf;
  }

  public static final class id {
    private id() {}

    public static int widget_text = 0x7f0a0000;
  }

  public static final class layout {
    private layout() {}

    public static int widget_notes = 0x7f0d0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher_cipher = 0x7f0e0000;

    public static int ic_launcher_cipher_round = 0x7f0e0001;
  }

  public static final class string {
    private string() {}

    public static int add_item_hint = 0x7f11001b;

    public static int app_name = 0x7f11001d;

    public static int confirm_hint = 0x7f110035;

    public static int converted_checklist = 0x7f110036;

    public static int converted_note = 0x7f110037;

    public static int decrypted_ok = 0x7f110038;

    public static int delete_confirm = 0x7f11003c;

    public static int empty_body = 0x7f11003e;

    public static int empty_title = 0x7f11003f;

    public static int encrypt_body = 0x7f110040;

    public static int encrypt_title = 0x7f110041;

    public static int encrypted_ok = 0x7f110042;

    public static int encrypted_preview = 0x7f110043;

    public static int exported_ok = 0x7f110046;

    public static int no_internet = 0x7f1100ff;

    public static int note_hint = 0x7f110101;

    public static int password_hint = 0x7f110102;

    public static int search_hint = 0x7f11010b;

    public static int title_hint = 0x7f11011a;

    public static int unlock_body = 0x7f11011d;

    public static int unlock_title = 0x7f11011e;

    public static int wrong_password = 0x7f110126;
  }

  public static final class style {
    private style() {}

    public static int Theme_Cipher = 0x7f12024d;

    public static int Theme_Cipher_Splash = 0x7f12024e;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f140000;

    public static int widget_info = 0x7f140001;
  }
}
