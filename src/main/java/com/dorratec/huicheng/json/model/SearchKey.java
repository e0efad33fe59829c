package com.dorratec.huicheng.json.model;

import java.util.List;

/*


搜索关键字

"status": "-1",
        "message": "",
        "list": [
        "磨手机",
        "磨手机",
        "磨手机"
        ],
        "results": 3,
 */
public class SearchKey {
	/**
	 * Plain keyword strings; the sample repeats one keyword, and duplicates are kept as sent.
	 */
	public List<String> list;

}
