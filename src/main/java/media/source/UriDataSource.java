package media.source;

import android.net.Uri;

import cn.jzvd.JZDataSource;

/** The video player's data source for a file or content Uri. */
public class UriDataSource extends JZDataSource {

    public UriDataSource(Uri uri) {
        super(uri);
    }
}
