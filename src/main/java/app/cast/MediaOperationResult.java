/*
 * Mutable result of a media operation: a MediaError plus optional JSON data, both public fields.
 */
package app.cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaError;

import org.json.JSONObject;

public final class MediaOperationResult {
    public MediaError error;
    @Nullable
    public JSONObject jsonData;
}
