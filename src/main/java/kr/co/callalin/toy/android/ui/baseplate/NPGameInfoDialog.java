/*
 * Shows server-given game info JSON as a list. newInstance stores the raw JSON string in the
 * arguments, and onCreateView parses it each time the view is built. Every member of the info
 * object becomes one row, so the values survive recreation of the fragment.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.callalin.a.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.common.view.NXPSimpleListView;

/** The game's information (rating and the like) as the server gives it, one "name: value" row each. */
public class NPGameInfoDialog extends NPDialogBase {

    private static final String KEY_GAME_INFO = "gameInfo";

    public static NPGameInfoDialog newInstance(Activity activity, String gameInfoJson) {
        NPGameInfoDialog dialog = new NPGameInfoDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", getToyDefaultTheme(activity));
        arguments.putString(KEY_GAME_INFO, gameInfoJson);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getAsJsonObject throws when the JSON is not an object, so callers must pass an object.
        JsonObject gameInfo = JsonParser.parseString(getArguments().getString(KEY_GAME_INFO)).getAsJsonObject();
        // A top-level info member takes precedence. For example, {"info":{"age":"12"}} and
        // {"age":"12"} both give the single row "age: 12".
        JsonObject info = gameInfo.has("info") ? gameInfo.getAsJsonObject("info") : gameInfo;
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : info.entrySet()) {
            // Primitives print bare and anything else prints as JSON: "age":12 gives "age: 12",
            // and "tags":["a"] gives "tags: ["a"]". A title member also becomes a row.
            rows.add(entry.getKey() + ": " + (entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString()));
        }
        NXPSimpleListView view = (NXPSimpleListView) View.inflate(getActivity(), R.layout.nxp_simple_list_view, null);
        // Without a title member the header is blank.
        view.setTitle(info.has("title") ? info.get("title").getAsString() : "");
        view.setOnCloseButtonClickListener(v -> onBackPressed());
        view.setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
