// Stand-in for the meeting's audio room, written from the app's callers: the online-users plugin
// loads audio_server_url + "/room/<meeting guid>/<user id>/" into a WebView with JavaScript on,
// calls window.isLocalMute/mutelocal/unmutelocal, isRemoteMute/muteremote/unmuteremote and leave,
// and hears back through the AndroidRtcRoom bridge (speaking(uid, isspeaking), userChange(users)).
// The real audio server is a device-side media service; this plain page takes the microphone when
// the WebView grants it, keeps the two mute states and reports when the local user speaks.
package standin;

import standin.MeetingServer.Raw;
import java.nio.charset.StandardCharsets;

final class AudioPage {
    private final MeetingServer s;

    AudioPage(MeetingServer s) { this.s = s; }

    void register() {
        s.file("GET", "/audio/room/{guid}/{uid}/", false, r ->
                new Raw(page(r.var("guid"), r.var("uid")).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8"));
    }

    /** A JavaScript string literal of s. */
    private static String js(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20 || c == '<' || c == '>' || c == '&') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    static String page(String meeting, String user) {
        return """
                <!DOCTYPE html>
                <html>
                <head><meta charset="utf-8"><meta name="viewport" content="width=device-width"><title>Audio room</title></head>
                <body style="margin:0;font:12px sans-serif;color:#666">
                <div id="state"></div>
                <script>
                var room = { meeting: %s, user: %s, localMute: false, remoteMute: false, stream: null, speaking: false, left: false };
                function bridge() { return window.AndroidRtcRoom; }
                function show() {
                  document.getElementById("state").textContent =
                    (room.left ? "left" : "mic " + (room.localMute ? "off" : "on") + ", sound " + (room.remoteMute ? "off" : "on"));
                }
                function tracks() {
                  if (!room.stream) return;
                  room.stream.getAudioTracks().forEach(function (t) { t.enabled = !room.localMute && !room.left; });
                }
                function sound() {
                  var list = document.getElementsByTagName("audio");
                  for (var i = 0; i < list.length; i++) list[i].muted = room.remoteMute;
                }
                window.isLocalMute = function () { return room.localMute; };
                window.mutelocal = function () { room.localMute = true; tracks(); show(); };
                window.unmutelocal = function () { room.localMute = false; tracks(); show(); };
                window.isRemoteMute = function () { return room.remoteMute; };
                window.muteremote = function () { room.remoteMute = true; sound(); show(); };
                window.unmuteremote = function () { room.remoteMute = false; sound(); show(); };
                window.leave = function () {
                  room.left = true;
                  if (room.stream) room.stream.getTracks().forEach(function (t) { t.stop(); });
                  if (bridge()) bridge().userChange("[]");
                  show();
                };
                // reports the local user as speaking while the microphone's level is up
                function listen(stream) {
                  var Ctx = window.AudioContext || window.webkitAudioContext;
                  if (!Ctx) return;
                  var ctx = new Ctx(), analyser = ctx.createAnalyser(), data = new Uint8Array(256);
                  ctx.createMediaStreamSource(stream).connect(analyser);
                  setInterval(function () {
                    analyser.getByteTimeDomainData(data);
                    var peak = 0;
                    for (var i = 0; i < data.length; i++) peak = Math.max(peak, Math.abs(data[i] - 128));
                    var now = !room.localMute && !room.left && peak > 12;
                    if (now !== room.speaking) {
                      room.speaking = now;
                      if (bridge()) bridge().speaking(room.user, now);
                    }
                  }, 200);
                }
                if (navigator.mediaDevices && navigator.mediaDevices.getUserMedia) {
                  navigator.mediaDevices.getUserMedia({ audio: true }).then(function (stream) {
                    room.stream = stream;
                    tracks();
                    listen(stream);
                  }).catch(function () { });
                }
                if (bridge()) bridge().userChange(JSON.stringify([room.user]));
                show();
                </script>
                </body>
                </html>
                """.formatted(js(meeting), js(user));
    }
}
