#!/usr/bin/env python3
"""Stand-in for the app's own server (ApiClient(1)): feedback and config records (the update check).

Start: python3 stubs/server/appserver.py [--port 8601] [--config stubs/server/config.json] [--store feedback.jsonl]
  POST /feedback  a FeedbackBean as JSON: kept as one line of --store; answers {"code":200,"data":"提交成功"}
                  (400 when content or contactInformation is missing)
  GET  /feedback  every stored feedback, as a JSON list
  POST /update    an UpdateRequest {appSource, channelName, configKey}: answers {"code":200, "data":
                  {"status", "configValue"}} from the record under configKey in --config (read on each
                  request, so editing the file changes the answer); 404 when there is none.
--config holds {"KEY": {"status": 1, "configValue": {...}}}: "version_message_info" is the version record
(versionId, versionBody, downloadUrl, mustUpdate), "agreement_url_info" the agreement pages' addresses.
"""
import argparse, json, os, threading, time
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler

LOCK = threading.Lock()


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path != "/feedback":
            return self.answer(404, {"code": 404, "data": None, "message": "not found"})
        with LOCK:
            lines = open(ARGS.store, encoding="utf-8").read().splitlines() if os.path.exists(ARGS.store) else []
        self.answer(200, {"code": 200, "data": [json.loads(l) for l in lines], "message": "ok"})

    def do_POST(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            return self.answer(400, {"code": 400, "data": None, "message": "bad json"})
        if self.path == "/feedback":
            if not str(body.get("content") or "").strip() or not str(body.get("contactInformation") or "").strip():
                return self.answer(200, {"code": 400, "data": None, "message": "反馈内容或联系方式为空"})
            body["receivedAt"] = time.strftime("%Y-%m-%d %H:%M:%S")
            with LOCK, open(ARGS.store, "a", encoding="utf-8") as f:
                f.write(json.dumps(body, ensure_ascii=False) + "\n")
            return self.answer(200, {"code": 200, "data": "提交成功", "message": "ok"})
        if self.path == "/update":
            record = json.load(open(ARGS.config, encoding="utf-8")).get(body.get("configKey"))
            if record is None:
                return self.answer(200, {"code": 404, "data": None, "message": "no such config"})
            value = record.get("configValue")
            data = {"status": record.get("status", 1),
                    "configValue": value if isinstance(value, str) else json.dumps(value, ensure_ascii=False)}
            return self.answer(200, {"code": 200, "data": data, "message": "ok"})
        self.answer(404, {"code": 404, "data": None, "message": "not found"})


if __name__ == "__main__":
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=8601)
    p.add_argument("--config", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "config.json"))
    p.add_argument("--store", default="feedback.jsonl")
    ARGS = p.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler)
    print("app server on 127.0.0.1:%d" % server.server_port, flush=True)
    server.serve_forever()
