package landaZo.common;

public final class R {

  private R() {

  }

  public static final class id {
    private id() {

    }

    public static int fragmentContainer = 2131362270;
  }

  public static final class layout {
    private layout() {

    }

    public static int landazo_common_layout_fragment_container = 2131558609;
  }

  public static final class string {
    private string() {

    }

    public static int landazo_common_best = 2131952136;
    public static int landazo_common_newest = 2131952137;
    public static int landazo_common_oldest = 2131952138;
  }

}
