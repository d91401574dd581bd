package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.model.proto.ApiResultProto;
import com.base.model.proto.DramaProto;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.security.NetSecurityParamsHelper;
import crypto.AesCipher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServerTest {
    private ApiServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String get(String path) throws Exception {
        try (Response r = http.newCall(new Request.Builder().url(server.baseUrl() + path).build()).execute()) {
            return r.body().string();
        }
    }

    private static JsonArray list(String json) {
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
    }

    @Test
    public void dramaListFiltersByCategoryAndPages() throws Exception {
        JsonArray all = list(get("/api/v3/drama/list?typeId=2"));
        assertEquals(2, all.size());
        JsonArray second = list(get("/api/v3/drama/list?typeId=2&page=2&pagesize=1"));
        assertEquals(1, second.size());
        assertEquals(all.get(1).getAsJsonObject().get("id"), second.get(0).getAsJsonObject().get("id"));
        assertEquals(201, list(get("/api/v3/drama/list?keyword=tea")).get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void secureProtobufSearchRoundTrips() throws Exception {
        // the body the app builds for /api/proto/ paths (BaseListHelper), with the key it holds at run time
        RequestBody body = NetSecurityParamsHelper.getInstance().buildSecureRequestBody("keyword=wang&page=1&pagesize=10");
        Request request = new Request.Builder().url(server.baseUrl() + "/api/proto/v5/drama/search").post(body).build();
        try (Response r = http.newCall(request).execute()) {
            ApiResultProto.ApiResult result = ApiResultProto.ApiResult.parseFrom(r.body().bytes());
            assertEquals(200, result.getCode());
            DramaProto.DramaBeanPage page = DramaProto.DramaBeanPage.parseFrom(result.getData());
            assertEquals(2, page.getDramaBeanCount());
            assertTrue(page.getDramaBean(0).getActor().contains("Wang Lei"));
        }
    }

    @Test
    public void securityPathAnswersUnderBothAesLayers() throws Exception {
        server.setSecurityKeys("CODE-KEY-0123456", "SECRET-KEY-01234");
        JsonObject env = JsonParser.parseString(get("/api/ex/v3/security/drama/list?typeId=3")).getAsJsonObject();
        String data = env.get("data").getAsString();
        assertFalse(data.contains("["));
        String plain = AesCipher.decrypt("SECRET-KEY-01234", AesCipher.decrypt("CODE-KEY-0123456", data));
        assertEquals(2, JsonParser.parseString(plain).getAsJsonArray().size());
    }

    @Test
    public void registerLoginAndFavoritesKeepState() throws Exception {
        RequestBody form = new FormBody.Builder().add("username", "newbie").add("password", "secret1").build();
        String reg = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/ex/v3/user/register").post(form).build())
                .execute().body().string();
        assertEquals(200, JsonParser.parseString(reg).getAsJsonObject().get("code").getAsInt());
        String again = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/ex/v3/user/register").post(form).build())
                .execute().body().string();
        assertEquals(409, JsonParser.parseString(again).getAsJsonObject().get("code").getAsInt());
        String login = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/ex/v3/user/login").post(form).build())
                .execute().body().string();
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("user").get("token").getAsString();
        http.newCall(new Request.Builder().url(server.baseUrl() + "/api/v3/favorites/addFavorite?vodId=301")
                .header("token", token).build()).execute().close();
        String favs = http.newCall(new Request.Builder().url(server.baseUrl() + "/api/v3/favorites/getFavorites")
                .header("token", token).build()).execute().body().string();
        assertEquals(301, JsonParser.parseString(favs).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("vodId").getAsInt());
        String anonymous = get("/api/v3/favorites/getFavorites");
        assertEquals(401, JsonParser.parseString(anonymous).getAsJsonObject().get("code").getAsInt());
    }
}
