/*
 * Returns a jsoup Connection for url; nothing is fetched until the caller executes it.
 */
package app.html;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

/**
 * 网页抓取：jsoup 连接一个网页，get() 取回并解析它
 */
public class HtmlConnector {

    public static Connection connect(String url) {
        return Jsoup.connect(url);
    }
}
