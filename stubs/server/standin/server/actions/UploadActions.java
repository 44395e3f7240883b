package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;
import standin.server.StandInServer;

/**
 * Controller "upload" (NetWorkUtils.upload, multipart, answered in plain JSON): stores the file
 * sent as "filedata" and answers s = 2 with path (kept by the app and sent back later), url and
 * url_big (served by the stand-in under /files/), read by bean ComanyCerificationBean and the
 * publish screens. Table "files": path, uid, type, name.
 */
public class UploadActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.on("upload", "upload", call -> store(call, false));
        registry.on("upload", "myUpload", call -> store(call, false));
        registry.on("upload", "myUploadAvatar", call -> store(call, true));
    }

    private JsonObject store(Call call, boolean avatar) throws Exception {
        JsonObject user = call.requireUser();
        Call.UploadedFile file = call.files.get("filedata");
        if (file == null || file.bytes.length == 0) {
            return Replies.fail("请选择要上传的图片");
        }
        String path = StandInServer.saveFile(file);
        call.store.insert("files", Json.of("path", path, "uid", Json.str(user, "uid"), "type", call.str("type"),
                "name", file.fileName), null);
        if (avatar) {
            user.addProperty("avatar", "/" + path);
        }
        JsonObject reply = Replies.ok("");
        reply.addProperty("path", path);
        reply.addProperty("url", call.url("/" + path));
        reply.addProperty("url_big", call.url("/" + path));
        return reply;
    }
}
