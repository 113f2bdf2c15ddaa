#!/usr/bin/env python3
"""Stand-in for the app's data server (brain teasers and solar terms, keyed by an issued appkey).

Start: python3 stubs/dataserver/dataserver.py [--port 8602] [--keys FILE]
  GET /key?appid=..&secret=..                 issues an appkey (kept in --keys, so they survive a restart)
  GET /naozhuanwan/query?appkey&pagenum&pagesize   brain teasers from data.json, paged
  GET /jieqi/query?appkey[&year]               the 24 solar terms with their dates in that year (default: this year)
  GET /jieqi/detail?appkey&jieqiid[&year]      one term's date and texts
  GET /pic/ID.png                              the terms' picture
Every answer is {"status", "msg", "result"}; msg is "ok" on success. Unknown keys get status 101.
"""
import argparse, datetime, json, math, os, secrets, tempfile, threading
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json"), encoding="utf-8"))
PIC = open(os.path.join(HERE, "jieqi.png"), "rb").read()
LOCK = threading.Lock()


def sun_longitude(jd):
    """The sun's apparent ecliptic longitude in degrees (low-precision solar theory)."""
    t = (jd - 2451545) / 36525
    r = math.pi / 180
    l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
    m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * r
    c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * math.sin(m) + (0.019993 - 0.000101 * t) * math.sin(2 * m) \
        + 0.000289 * math.sin(3 * m)
    return l0 + c - 0.00569 - 0.00478 * math.sin((125.04 - 1934.136 * t) * r)


def term_date(year, k):
    """Beijing date of solar term k (0 = 小寒, sun at 285°, then every 15°) in the year."""
    lon = (285 + 15 * k) % 360
    jd = datetime.date(year, 1, 6).toordinal() + 1721424.5 + k * 15.2184
    for _ in range(10):
        d = lon - sun_longitude(jd)
        d -= 360 * round(d / 360)
        jd += d * 365.2422 / 360
    u = (year - 1820) / 100
    return datetime.date.fromordinal(math.floor(jd - (-20 + 32 * u * u) / 86400 + 8 / 24 - 1721424.5))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path.startswith("/pic/"):
            return self.send(200, PIC, "image/png")
        if url.path == "/key":
            if not q.get("appid") or not q.get("secret"):
                return self.answer(102, "缺少appid或secret", None)
            key = secrets.token_hex(16)
            with LOCK:
                self.server.keys.add(key)
                with open(self.server.keys_file, "a") as f:
                    f.write(key + "\n")
            return self.answer(0, "ok", {"appkey": key})
        if url.path not in ("/naozhuanwan/query", "/jieqi/query", "/jieqi/detail"):
            return self.send(404, b"not found", "text/plain")
        if q.get("appkey") not in self.server.keys:
            return self.answer(101, "APPKEY无效", None)
        try:
            if url.path == "/naozhuanwan/query":
                page, size = max(int(q.get("pagenum", 1)), 1), max(int(q.get("pagesize", 10)), 1)
                riddles = DATA["riddles"]
                rows = riddles[(page - 1) * size:page * size]
                return self.answer(0, "ok", {"total": len(riddles), "pagenum": page, "pagesize": size, "list": rows})
            year = int(q.get("year", datetime.date.today().year))
            base = "http://%s/pic/" % self.headers.get("Host", "127.0.0.1")
            terms = [dict(jieqiid=k + 1, name=t["name"], pic=base + "%d.png" % (k + 1),
                          time=term_date(year, k).isoformat()) for k, t in enumerate(DATA["terms"])]
            if url.path == "/jieqi/query":
                return self.answer(0, "ok", {"year": year, "list": terms})
            k = int(q.get("jieqiid", 0)) - 1
            if not 0 <= k < 24:
                return self.answer(201, "节气ID不存在", None)
            detail = dict(terms[k], **{f: DATA["terms"][k][f] for f in ("jianjie", "youlai", "xisu")})
            return self.answer(0, "ok", detail)
        except ValueError:
            return self.answer(202, "参数错误", None)

    def answer(self, status, msg, result):
        body = json.dumps({"status": status, "msg": msg, "result": result}, ensure_ascii=False).encode("utf-8")
        self.send(200, body, "application/json; charset=utf-8")

    def send(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def main():
    p = argparse.ArgumentParser()
    p.add_argument("--port", type=int, default=8602)
    p.add_argument("--keys", default=os.path.join(tempfile.gettempdir(), "calendar-dataserver-keys.txt"))
    a = p.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", a.port), Handler)
    server.keys_file = a.keys
    server.keys = set(open(a.keys).read().split()) if os.path.exists(a.keys) else set()
    print("data server on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
