package app.im;

public class AppClientUtil {
}
