package master.flame.danmaku.b.c.a;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.b.b.a.e;
import master.flame.danmaku.b.b.c;
import master.flame.danmaku.b.b.l;

/**
 * Stand-in for DanmakuFlameMaster (not served by any registry; the app calls it by its obfuscated names): the bilibili XML parser. Each {@code <d p="time,type,size,color,...">text</d>} element
 * becomes a danmaku at time seconds, of that type (1, 4, 5 or 6), text size and colour (decimal
 * RGB); other elements and unknown types are skipped.
 */
public class b_2 extends master.flame.danmaku.b.c.a_2 {
    private static final Pattern ITEM = Pattern.compile("<d\\s+p=\"([^\"]*)\"\\s*>([^<]*)</d>");

    @Override
    protected l bX() {
        e result = new e();
        if (mDataSource == null || mDataSource.data() == null) {
            return result;
        }
        Matcher m = ITEM.matcher(mDataSource.data());
        while (m.find()) {
            String[] p = m.group(1).split(",");
            try {
                int type = p.length > 1 ? Integer.parseInt(p[1].trim()) : c.TYPE_SCROLL_RL;
                c danmaku = mContext != null ? mContext.ahy.bM(type) : new master.flame.danmaku.b.b.a.d().bM(type);
                if (danmaku == null) {
                    continue;
                }
                danmaku.time = (long) (Float.parseFloat(p[0].trim()) * 1000);
                danmaku.afu = p.length > 2 ? Float.parseFloat(p[2].trim()) : 25;
                danmaku.textColor = p.length > 3 ? (int) (0xff000000L | Long.parseLong(p[3].trim())) : 0xffffffff;
                danmaku.text = unescape(m.group(2));
                result.add(danmaku);
            } catch (NumberFormatException ignored) {
                // an element with a broken p attribute is skipped
            }
        }
        return result;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }
}
