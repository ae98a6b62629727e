#!/usr/bin/env python3
"""Replacement backend for the app (stand-in for the real server, which cannot be had).

Serves the 25 endpoints of src/main/java/com/synerix/web/Apis.kt under http://HOST:PORT/api/ with real
state in one SQLite file. Python 3 standard library only; it calls
Debian's `tesseract` (package tesseract-ocr) to read card pictures and `qrencode` (package qrencode) for QR codes.

    python3 stubs/server/api_server.py --port 8080 [--host 127.0.0.1] [--data DIR] [--db FILE|:memory:]

Besides /api/ it serves /media/... (uploaded images, slide placeholders, QR SVGs) and /pages/... (terms,
privacy, store pages). URLs in replies are built from the request's Host header.
"""
import argparse
import datetime
import email.parser
import email.policy
import hashlib
import json
import math
import mimetypes
import os
import re
import secrets
import sqlite3
import struct
import subprocess
import threading
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlencode, urlsplit

RADIUS_KM = 50      # location-based-card: cards within 50 km (great-circle) of the given point
PER_PAGE = 10       # location-based-card page size
RECENT = 5          # cards-personal: how many of the newest cards go into "recent"
POPULAR = 10        # cards-spear: how many of the most favourited public cards go into "popular"
TRIAL_DAYS = "30"   # app-basic-details "days": the free-trial length the app counts from created_at
FMT = "%Y-%m-%d %H:%M:%S"

CARD_FIELDS = ("first_name last_name dob company department title country_code phone fax email label website note "
               "type status linkedin twitter instagram facebook address_line1_card address_line2_card city_card "
               "providence_card zip_card").split()
ADDRESS_FIELDS = "address address_line2 city state country zip_code lat lng".split()
PROFILE_FIELDS = ("first_name last_name email country_code mobile device_token device_type notifications note "
                  "company_name department keyword title phone_number website linkedin twitter instagram facebook").split()
SOCIAL = {"1": "facebook_id", "2": "google_id"}
EMAIL_RE = re.compile(r"[\w.+-]+@[\w-]+(\.[\w-]+)+")

# Identifiers below come from the constants above only; every value goes in as a parameter.
SCHEMA = f"""
CREATE TABLE IF NOT EXISTS addresses(id INTEGER PRIMARY KEY, {", ".join(f"{c} TEXT DEFAULT ''" for c in ADDRESS_FIELDS)},
    created_at TEXT, updated_at TEXT);
CREATE TABLE IF NOT EXISTS users(id INTEGER PRIMARY KEY, password TEXT, facebook_id TEXT UNIQUE, google_id TEXT UNIQUE,
    {", ".join(f"{c} TEXT" for c in PROFILE_FIELDS)}, image TEXT, user_type TEXT DEFAULT '1',
    card_frequency TEXT DEFAULT '1 Month', subscription_expiry_date TEXT, is_profile_updated INTEGER DEFAULT 0,
    address_id INTEGER, created_at TEXT, updated_at TEXT, UNIQUE(email));
CREATE TABLE IF NOT EXISTS tokens(token TEXT PRIMARY KEY, user_id INTEGER, created_at TEXT);
CREATE TABLE IF NOT EXISTS cards(id INTEGER PRIMARY KEY, user_id INTEGER, address_id INTEGER, image TEXT,
    {", ".join(f"{c} TEXT DEFAULT ''" for c in CARD_FIELDS)}, created_at TEXT, updated_at TEXT);
CREATE TABLE IF NOT EXISTS favorites(user_id INTEGER, card_id INTEGER, note TEXT, created_at TEXT,
    PRIMARY KEY(user_id, card_id));
CREATE TABLE IF NOT EXISTS reminders(id INTEGER PRIMARY KEY, user_id INTEGER, contact_id INTEGER, reminder_date TEXT,
    created_at TEXT, updated_at TEXT, UNIQUE(user_id, contact_id));
CREATE TABLE IF NOT EXISTS notifications(id INTEGER PRIMARY KEY, user_id INTEGER, from_user_id INTEGER, type INTEGER,
    message TEXT, is_seen TEXT DEFAULT '0', created_at TEXT, updated_at TEXT);
CREATE TABLE IF NOT EXISTS slides(id INTEGER PRIMARY KEY, title TEXT, description TEXT, image TEXT,
    created_at TEXT, updated_at TEXT);
"""
SLIDES = [("Scan a card", "Take a picture of a business card and the fields fill themselves.", (0x5B, 0x2A, 0x86)),
          ("Share yours", "Show your QR code so others can open your profile.", (0x1E, 0x88, 0xE5)),
          ("Find people nearby", "See public cards around you on the map.", (0x2E, 0x7D, 0x32))]
PAGES = {"terms": ("Terms and conditions", "<p>Cards you mark public can be seen and favourited by every user. "
                   "You keep the rights to what you upload. The subscription renews monthly after the free trial.</p>"),
         "privacy": ("Privacy policy", "<p>We store your account, your cards, favourites, reminders and uploaded "
                     "pictures on this server only, and use them only to run the app.</p>"),
         "store": ("Store", "<p>The store page of the app is not available on this test server.</p>")}

DB = None
LOCK = threading.Lock()
UPLOADS = ""


class Fail(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


def now():
    return datetime.datetime.utcnow().strftime(FMT)


def one(sql, *args):
    return DB.execute(sql, args).fetchone()


def rows(sql, *args):
    return DB.execute(sql, args).fetchall()


# Table and column names in insert/update come from the code's constants, never from a request.
def insert(table, **vals):
    return DB.execute(f"INSERT INTO {table} ({', '.join(vals)}) VALUES ({', '.join('?' * len(vals))})",
                      tuple(vals.values())).lastrowid


def update(table, row_id, **vals):
    if vals:
        DB.execute(f"UPDATE {table} SET {', '.join(k + '=?' for k in vals)} WHERE id=?", (*vals.values(), row_id))


def hash_password(password, salt=None):
    salt = salt or secrets.token_hex(16)
    return "pbkdf2$%s$%s" % (salt, hashlib.pbkdf2_hmac("sha256", password.encode(), salt.encode(), 100_000).hex())


def password_ok(password, stored):
    return bool(stored) and secrets.compare_digest(hash_password(password, stored.split("$")[1]), stored)


def png(width, height, rgb):
    """A solid-colour RGB PNG, used for the slide placeholders."""
    def chunk(tag, data):
        return struct.pack(">I", len(data)) + tag + data + struct.pack(">I", zlib.crc32(tag + data))
    raw = b"".join(b"\x00" + bytes(rgb) * width for _ in range(height))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def page_html(title, body):
    return f"<!DOCTYPE html><html><head><meta charset='utf-8'><title>{title}</title></head><body><h1>{title}</h1>{body}</body></html>"


def ago(stamp):
    seconds = int((datetime.datetime.utcnow() - datetime.datetime.strptime(stamp, FMT)).total_seconds())
    for unit, size in (("year", 31536000), ("month", 2592000), ("week", 604800), ("day", 86400), ("hour", 3600), ("minute", 60)):
        if seconds >= size:
            n = seconds // size
            return f"{n} {unit}{'s' if n > 1 else ''} ago"
    return "just now"


def upload_url(base, name):
    return f"{base}/media/uploads/{name}" if name else None


def save_upload(filename, data):
    """Stores an uploaded file under data/uploads and returns its stored name."""
    sniffed = {b"\x89PNG": ".png", b"\xff\xd8\xff": ".jpg", b"GIF8": ".gif", b"II*\x00": ".tif", b"MM\x00*": ".tif"}
    ext = next((e for magic, e in sniffed.items() if data.startswith(magic)), None)
    if not ext:
        ext = os.path.splitext(filename)[1].lower()
        ext = ext if re.fullmatch(r"\.[a-z0-9]{1,5}", ext) else ".bin"
    name = secrets.token_hex(12) + ext
    with open(os.path.join(UPLOADS, name), "wb") as f:
        f.write(data)
    return name


def address_json(address_id):
    a = one("SELECT * FROM addresses WHERE id=?", address_id)
    d = dict(a) if a else dict.fromkeys(ADDRESS_FIELDS + ["created_at", "updated_at"], "") | {"id": 0}
    d = {k: ("" if v is None else v) for k, v in d.items()}
    d["geolocation"] = f"{d['lat']},{d['lng']}" if d["lat"] and d["lng"] else ""
    return d


def user_json(u, base):
    """One superset of SignUpData, setting Data, EditProfileData and GetProfileData (extra keys are ignored)."""
    a = address_json(u["address_id"])
    d = {k: u[k] or "" for k in PROFILE_FIELDS}
    d.update(id=u["id"], address_id=u["address_id"], address=a, lat=a["lat"], lng=a["lng"], geolocation=a["geolocation"],
             # Any-typed in the models: null when unset (ProfileActivity parses a non-null country_code as a number)
             country_code=u["country_code"] or None, mobile=u["mobile"] or None, image=upload_url(base, u["image"]),
             deleted_at=None, card_type=None, card_visibility=True, fax="", user_type=u["user_type"] or "",
             qr_code=f"{base}/media/qr-{u['id']}.svg", card_frequency=u["card_frequency"] or "",
             subscription_expiry_date=u["subscription_expiry_date"], is_profile_updated=bool(u["is_profile_updated"]),
             created_at=u["created_at"], updated_at=u["updated_at"])
    return d


def card_json(c, me, base):
    """One superset of every card model (SpearData, MyCardsData, CardDetailsData, LocationData, ...)."""
    a = address_json(c["address_id"])
    fav = one("SELECT note FROM favorites WHERE user_id=? AND card_id=?", me, c["id"])
    rem = one("SELECT reminder_date FROM reminders WHERE user_id=? AND contact_id=?", me, c["id"])
    d = {k: c[k] or "" for k in CARD_FIELDS}
    d.update(id=c["id"], user_id=c["user_id"], address_id=c["address_id"], address=a, lat=a["lat"], lng=a["lng"],
             geolocation=a["geolocation"], image=upload_url(base, c["image"]) or "", is_favorite=fav is not None,
             favorites_note=(fav["note"] or "") if fav else "", reminder_date=rem["reminder_date"] if rem else "",
             created_at=c["created_at"], updated_at=c["updated_at"])
    return d


def full_name(row):
    return f"{row['first_name'] or ''} {row['last_name'] or ''}".strip()


def notify(user_id, from_user_id, kind, message):
    t = now()
    insert("notifications", user_id=user_id, from_user_id=from_user_id, type=kind, message=message, created_at=t, updated_at=t)


def visible_card(r):
    c = one("SELECT * FROM cards WHERE id=?", r.get("card_id"))
    if not c:
        raise Fail(404, "Card not found.")
    if c["user_id"] != r.user["id"] and c["status"] != "1":
        raise Fail(403, "This card is private.")
    return c


def own_card(r):
    c = one("SELECT * FROM cards WHERE id=? AND user_id=?", r.get("card_id"), r.user["id"])
    if not c:
        raise Fail(404, "Card not found.")
    return c


def set_reminder(r, card, date):
    t = now()
    DB.execute("INSERT INTO reminders(user_id, contact_id, reminder_date, created_at, updated_at) VALUES (?,?,?,?,?) "
               "ON CONFLICT(user_id, contact_id) DO UPDATE SET reminder_date=excluded.reminder_date, updated_at=excluded.updated_at",
               (r.user["id"], card["id"], date, t, t))
    notify(r.user["id"], r.user["id"], 1, f"Reminder set for {full_name(card)} on {date}.")
    return dict(one("SELECT * FROM reminders WHERE user_id=? AND contact_id=?", r.user["id"], card["id"]))


def frequency_days(freq):
    m = re.fullmatch(r"(\d+)\s*(day|week|month)s?", freq.strip().lower())
    return int(m[1]) * {"day": 1, "week": 7, "month": 30}[m[2]] if m else None


def sort_lines(text):
    """Sorts OCR lines into the AddCardImage keys by simple rules; a second hit of a kind goes to EXTRA."""
    out = dict.fromkeys("EMAIL EXTRA LOCATION PERSON PHONE TITLE URL QUANTITY ORGANIZATION IP_ADDRESS DATE_TIME".split())
    extra = []
    for line in (raw.strip(" \t|") for raw in text.splitlines()):
        if not re.search(r"[A-Za-z0-9]", line):
            continue
        phone = re.search(r"\+?\(?\d[\d ().-]{5,}\d", line)
        url = re.search(r"(https?://|www\.)\S+|\b[\w-]+\.(com|net|org|io|co|biz|info|app|dev|uk|de|in)\b\S*", line, re.I)
        if EMAIL_RE.search(line):
            key, value = "EMAIL", EMAIL_RE.search(line)[0]
        elif url:
            key, value = "URL", url[0]
        elif phone and len(re.sub(r"\D", "", phone[0])) >= 7:
            key, value = "PHONE", phone[0].strip()
        elif re.search(r"\b(inc|ltd|llc|gmbh|corp|corporation|company|co\.|group|limited|plc|solutions|technologies|"
                       r"systems|studio|agency|bank|university)\b", line, re.I):
            key, value = "ORGANIZATION", line
        elif re.search(r"\b(manager|director|engineer|developer|designer|ceo|cto|cfo|coo|founder|president|officer|"
                       r"consultant|head|lead|analyst|assistant|partner|owner|specialist|architect|executive|vp)\b", line, re.I):
            key, value = "TITLE", line
        elif re.search(r"\b(street|st\.?|road|rd\.?|avenue|ave\.?|blvd|boulevard|lane|drive|suite|floor|plaza|square)\b"
                       r"|^\d+\s+[A-Za-z]|\b\d{5}(-\d{4})?\b", line, re.I):
            key, value = "LOCATION", line
        elif out["PERSON"] is None and re.fullmatch(r"[A-Za-z][A-Za-z'.-]*( [A-Za-z][A-Za-z'.-]*){1,3}", line):
            key, value = "PERSON", line
        else:
            key, value = "EXTRA", line
        if key == "LOCATION" and out[key]:
            out[key] += ", " + value
        elif out[key] is None and key != "EXTRA":
            out[key] = value
        else:
            extra.append(line)
    out["EXTRA"] = ", ".join(extra) or None
    return out


# ---------------------------------------------------------------- endpoints
ROUTES = {}


def route(method, path, auth=True):
    def register(fn):
        ROUTES[path] = (method, fn, auth)
        return fn
    return register


def session(r, user_id, message):
    token = secrets.token_hex(32)
    insert("tokens", token=token, user_id=user_id, created_at=now())
    return dict(access_token=token, data=user_json(one("SELECT * FROM users WHERE id=?", user_id), r.base), message=message)


def new_user(**fields):
    t = now()
    address_id = insert("addresses", created_at=t, updated_at=t)
    return insert("users", address_id=address_id, created_at=t, updated_at=t, **fields)


@route("GET", "app-basic-details", auth=False)
def basic_details(r):
    slides = [dict(s, image=f"{r.base}/media/{s['image']}") for s in rows("SELECT * FROM slides ORDER BY id")]
    store = f"{r.base}/pages/store"
    return dict(days=TRIAL_DAYS, message="App details.", data=dict(
        app_name="Synerix", privacy_policy=f"{r.base}/pages/privacy", terms_conditions=f"{r.base}/pages/terms",
        rate_on_google_store=store, rate_on_apple_store=store, slider=slides))


@route("GET", "terms-conditions", auth=False)
def terms(r):
    return dict(data=dict(terms_conditions=page_html(*PAGES["terms"])), message="Terms and conditions.")


@route("POST", "signup", auth=False)
def signup(r):
    r.need("first_name", "email", "password")
    mail = r.get("email").lower()
    if not EMAIL_RE.fullmatch(mail):
        raise Fail(422, "The email must be a valid email address.")
    if one("SELECT id FROM users WHERE email=?", mail):
        raise Fail(422, "The email has already been taken.")
    uid = new_user(email=mail, password=hash_password(r.get("password")), first_name=r.get("first_name"),
                   last_name=r.get("last_name"), device_token=r.get("device_token"), device_type=r.get("device_type"))
    return session(r, uid, "Registered successfully.")


@route("POST", "login", auth=False)
def login(r):
    r.need("email", "password")
    u = one("SELECT * FROM users WHERE email=?", r.get("email").lower())
    if not u or not password_ok(r.get("password"), u["password"]):
        raise Fail(422, "These credentials do not match our records.")
    update("users", u["id"], device_token=r.get("device_token") or u["device_token"],
           device_type=r.get("device_type") or u["device_type"])
    return session(r, u["id"], "Logged in successfully.")


@route("POST", "login-social", auth=False)
def login_social(r):
    column = SOCIAL.get(r.get("type"))
    if not column:
        raise Fail(422, "The type must be 1 (Facebook) or 2 (Google).")
    r.need(column)
    social_id, mail = r.get(column), r.get("email").lower() or None
    u = one(f"SELECT * FROM users WHERE {column}=?", social_id) or (mail and one("SELECT * FROM users WHERE email=?", mail))
    if u:
        update("users", u["id"], **{column: social_id}, device_token=r.get("device_token") or u["device_token"])
        return session(r, u["id"], "Logged in successfully.")
    first, _, last = r.get("name").partition(" ")
    uid = new_user(email=mail, **{column: social_id}, first_name=r.get("first_name") or first,
                   last_name=r.get("last_name") or last, device_token=r.get("device_token"),
                   device_type=r.get("device_type"), user_type=r.get("user_type") or "2")
    return session(r, uid, "Registered successfully.")


@route("POST", "password-forgot", auth=False)
def password_forgot(r):
    r.need("email")
    if not one("SELECT id FROM users WHERE email=?", r.get("email").lower()):
        raise Fail(404, "We can't find a user with that email address.")
    return dict(message="A password reset link has been sent to your email address.")


@route("POST", "logout")
def logout(r):
    DB.execute("DELETE FROM tokens WHERE token=?", (r.token,))
    return dict(message="Logged out successfully.")


@route("POST", "change-password")
def change_password(r):
    r.need("current_password", "password", "password_confirmation")
    if not password_ok(r.get("current_password"), r.user["password"]):
        raise Fail(422, "The current password is incorrect.")
    if r.get("password") != r.get("password_confirmation"):
        raise Fail(422, "The password confirmation does not match.")
    update("users", r.user["id"], password=hash_password(r.get("password")), updated_at=now())
    return dict(message="Password changed successfully.")


@route("GET", "user-profile")
def user_profile(r):
    u = one("SELECT * FROM users WHERE id=?", r.get("profile_id")) if r.get("profile_id") else r.user
    if not u:
        raise Fail(404, "User not found.")
    return dict(data=user_json(u, r.base), message="Profile.")


@route("POST", "user-update")
def user_update(r):
    u = r.user
    changes = {k: r.get(k) for k in PROFILE_FIELDS if r.get(k)}  # empty parts keep the stored values
    if "email" in changes:
        changes["email"] = changes["email"].lower()
        if not EMAIL_RE.fullmatch(changes["email"]):
            raise Fail(422, "The email must be a valid email address.")
        if one("SELECT id FROM users WHERE email=? AND id<>?", changes["email"], u["id"]):
            raise Fail(422, "The email has already been taken.")
    if r.file("image"):
        changes["image"] = save_upload(*r.files["image"])
    update("users", u["id"], **changes, is_profile_updated=1, updated_at=now())
    update("addresses", u["address_id"], **{k: r.get(k) for k in ADDRESS_FIELDS if r.get(k)}, updated_at=now())
    return dict(data=user_json(one("SELECT * FROM users WHERE id=?", u["id"]), r.base), message="Profile updated successfully.")


@route("POST", "add-payment")
def add_payment(r):
    # No store here can confirm a purchase (the billing stand-in never sells), so nobody becomes a subscriber.
    raise Fail(402, "Payments cannot be verified on this server.")


@route("POST", "get-inforrmation")
def read_card_picture(r):
    if not r.file("file"):
        raise Fail(422, "Please upload a picture of the card.")
    name = save_upload(*r.files["file"])
    try:
        ocr = subprocess.run(["tesseract", os.path.join(UPLOADS, name), "stdout"], capture_output=True, timeout=120)
    except FileNotFoundError:
        raise Fail(500, "Text recognition is not available on the server (install tesseract-ocr).")
    except subprocess.TimeoutExpired:
        raise Fail(422, "Reading the picture took too long.")
    text = ocr.stdout.decode("utf-8", "replace")
    if ocr.returncode != 0 or not re.search(r"[A-Za-z0-9]", text):
        raise Fail(422, "No text could be read from the picture.")
    return dict(data=[sort_lines(text)], message="Card details read from the picture.")


def card_parts(r):
    r.need("first_name")
    return {k: r.get(k) for k in CARD_FIELDS}, {k: r.get(k) for k in ADDRESS_FIELDS}


@route("POST", "card-add")
def card_add(r):
    fields, address = card_parts(r)
    t = now()
    address_id = insert("addresses", **address, created_at=t, updated_at=t)
    image = save_upload(*r.files["image"]) if r.file("image") else None
    cid = insert("cards", user_id=r.user["id"], address_id=address_id, image=image, **fields, created_at=t, updated_at=t)
    return dict(data=[card_json(one("SELECT * FROM cards WHERE id=?", cid), r.user["id"], r.base)], message="Card added successfully.")


@route("POST", "card-update")
def card_update(r):
    c = own_card(r)
    fields, address = card_parts(r)
    if r.file("image"):
        fields["image"] = save_upload(*r.files["image"])
    update("cards", c["id"], **fields, updated_at=now())
    update("addresses", c["address_id"], **address, updated_at=now())
    return dict(data=card_json(one("SELECT * FROM cards WHERE id=?", c["id"]), r.user["id"], r.base), message="Card updated successfully.")


@route("POST", "card-delete")
def card_delete(r):
    c = own_card(r)
    for sql in ("DELETE FROM favorites WHERE card_id=?", "DELETE FROM reminders WHERE contact_id=?", "DELETE FROM cards WHERE id=?"):
        DB.execute(sql, (c["id"],))
    DB.execute("DELETE FROM addresses WHERE id=?", (c["address_id"],))
    return dict(message="Card deleted successfully.")


@route("GET", "contact-detail")
def contact_detail(r):
    return dict(data=card_json(visible_card(r), r.user["id"], r.base), message="Card details.")


@route("GET", "cards-personal")
def cards_personal(r):
    me = r.user["id"]
    data = [card_json(c, me, r.base) for c in rows("SELECT * FROM cards WHERE user_id=? ORDER BY id DESC", me)]
    favorite = rows("SELECT c.* FROM cards c JOIN favorites f ON f.card_id=c.id WHERE f.user_id=? AND "
                    "(c.status='1' OR c.user_id=?) ORDER BY f.created_at DESC, f.rowid DESC", me, me)
    return dict(data=data, recent=data[:RECENT], favorite=[card_json(c, me, r.base) for c in favorite], message="Cards.")


@route("GET", "cards-spear")
def cards_spear(r):
    me, term = r.user["id"], f"%{r.get('search_term')}%"
    match = ("c.status='1' AND (c.first_name LIKE ? OR c.last_name LIKE ? OR (c.first_name || ' ' || c.last_name) LIKE ? "
             "OR c.company LIKE ? OR c.title LIKE ? OR c.label LIKE ?)")
    data = rows(f"SELECT c.* FROM cards c WHERE {match} ORDER BY c.id DESC", *[term] * 6)
    popular = rows(f"SELECT c.* FROM cards c JOIN favorites f ON f.card_id=c.id WHERE {match} "
                   f"GROUP BY c.id ORDER BY COUNT(*) DESC, c.id DESC LIMIT ?", *[term] * 6, POPULAR)
    return dict(data=[card_json(c, me, r.base) for c in data], popular=[card_json(c, me, r.base) for c in popular],
                message="Cards.")


@route("POST", "card-favorite")
def card_favorite(r):
    c, me = visible_card(r), r.user
    if one("SELECT 1 FROM favorites WHERE user_id=? AND card_id=?", me["id"], c["id"]):
        DB.execute("DELETE FROM favorites WHERE user_id=? AND card_id=?", (me["id"], c["id"]))
        return dict(message="Card removed from favourites.")
    DB.execute("INSERT INTO favorites(user_id, card_id, note, created_at) VALUES (?,?,?,?)",
               (me["id"], c["id"], r.get("add_fav_note"), now()))
    if c["user_id"] != me["id"]:
        notify(c["user_id"], me["id"], 2, f"{full_name(me) or 'Someone'} added your card {full_name(c)} to favourites.")
    return dict(message="Card added to favourites.")


@route("POST", "card-reminder")
def card_reminder(r):
    c = visible_card(r)
    days = frequency_days(r.user["card_frequency"] or "") or 30
    date = (datetime.date.today() + datetime.timedelta(days=days)).strftime("%m-%d-%Y")
    return dict(data=set_reminder(r, c, date), message=f"Reminder set for {date}.")


@route("POST", "card-frequency")
def card_frequency(r):
    if not r.get("card_id") and not r.get("card_frequency"):
        raise Fail(422, "Send a card_id with a reminder_date, or a card_frequency.")
    if r.get("card_frequency"):
        allcard_frequency(r)
    if r.get("card_id"):
        c = visible_card(r)
        try:
            datetime.datetime.strptime(r.get("reminder_date"), "%m-%d-%Y")
        except ValueError:
            raise Fail(422, "The reminder date must be MM-dd-yyyy.")
        set_reminder(r, c, r.get("reminder_date"))
    return dict(data=user_json(one("SELECT * FROM users WHERE id=?", r.user["id"]), r.base), message="Reminder saved.")


@route("POST", "allcard-frequency")
def allcard_frequency(r):
    if not frequency_days(r.get("card_frequency")):
        raise Fail(422, "The card frequency must look like \"2 Weeks\" or \"1 Month\".")
    update("users", r.user["id"], card_frequency=r.get("card_frequency"), updated_at=now())
    return dict(data=user_json(one("SELECT * FROM users WHERE id=?", r.user["id"]), r.base), message="Reminder frequency updated.")


@route("GET", "get-notification")
def get_notification(r):
    found = rows("SELECT * FROM notifications WHERE user_id=? ORDER BY id DESC", r.user["id"])
    DB.execute("UPDATE notifications SET is_seen='1' WHERE user_id=?", (r.user["id"],))
    data = [dict(id=n["id"], user_id=n["user_id"], message=n["message"], type=str(n["type"]), is_seen=n["is_seen"],
                 data=dict(message=n["message"], type=n["type"], user_id=n["from_user_id"]),
                 created_at=n["created_at"], updated_at=n["updated_at"]) for n in found]
    return dict(data=data, message="Notifications.")


@route("POST", "deleteNotification")
def delete_notification(r):
    # DeleteNotificationModelClass holds only data (the text shown) and success
    if not DB.execute("DELETE FROM notifications WHERE id=? AND user_id=?", (r.get("notification_id"), r.user["id"])).rowcount:
        raise Fail(404, "Notification not found.")
    return dict(data="Notification deleted.")


@route("GET", "location-based-card")
def location_based_card(r):
    try:
        lat, lng, page = float(r.get("lat")), float(r.get("lng")), max(1, int(r.get("page") or 1))
    except ValueError:
        raise Fail(422, "lat and lng must be numbers.")
    hits = []
    for c in rows("SELECT * FROM cards WHERE status='1' OR user_id=?", r.user["id"]):
        card = card_json(c, r.user["id"], r.base)
        try:
            clat, clng = math.radians(float(card["lat"])), math.radians(float(card["lng"]))
        except ValueError:
            continue
        h = (math.sin((clat - math.radians(lat)) / 2) ** 2
             + math.cos(math.radians(lat)) * math.cos(clat) * math.sin((clng - math.radians(lng)) / 2) ** 2)
        km = 2 * 6371.0 * math.asin(min(1.0, math.sqrt(h)))
        if km <= RADIUS_KM:
            hits.append(dict(card, distance=f"{km:.2f}", created_time=ago(c["created_at"]), updated_time=ago(c["updated_at"])))
    hits.sort(key=lambda card: float(card["distance"]))
    last = max(1, math.ceil(len(hits) / PER_PAGE))
    path = f"{r.base}/api/location-based-card"

    def url(n):
        return f"{path}?{urlencode({'lat': r.get('lat'), 'lng': r.get('lng'), 'page': n})}" if 1 <= n <= last else None
    start = (page - 1) * PER_PAGE
    chunk = hits[start:start + PER_PAGE]
    links = ([dict(url=url(page - 1), label="&laquo; Previous", active=False)]
             + [dict(url=url(n), label=str(n), active=n == page) for n in range(1, last + 1)]
             + [dict(url=url(page + 1), label="Next &raquo;", active=False)])
    return {"current_page": page, "data": chunk, "first_page_url": url(1), "from": start + 1 if chunk else 0,
            "to": start + len(chunk), "last_page": last, "last_page_url": url(last), "links": links,
            "next_page_url": url(page + 1), "prev_page_url": url(page - 1), "path": path, "per_page": PER_PAGE,
            "total": len(hits), "message": "Cards near you."}


# ---------------------------------------------------------------- HTTP plumbing
class Request:
    def __init__(self, base, form, files):
        self.base, self.form, self.files, self.user, self.token = base, form, files, None, None

    def get(self, key):
        value = self.form.get(key)
        return "" if value is None else str(value).strip()

    def file(self, key):
        return bool(self.files.get(key, ("", b""))[1])

    def need(self, *keys):
        for key in keys:
            if not self.get(key):
                raise Fail(422, f"The {key.replace('_', ' ')} field is required.")


def parse_body(headers, raw):
    ctype = headers.get("Content-Type", "")
    if ctype.startswith("multipart/form-data"):
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + raw)
        form, files = {}, {}
        for part in msg.iter_parts() if msg.is_multipart() else ():
            name, data = part.get_param("name", header="content-disposition"), part.get_payload(decode=True) or b""
            if part.get_param("filename", header="content-disposition") is not None:
                files[name] = (part.get_filename() or "", data)
            else:
                form[name] = data.decode("utf-8", "replace")
        return form, files
    if not raw.strip():
        return {}, {}
    try:
        body = json.loads(raw)
    except ValueError:
        raise Fail(400, "The request body is not valid JSON.")
    if not isinstance(body, dict):
        raise Fail(400, "The request body must be a JSON object.")
    return body, {}


def media(name):
    """Bytes and type of /media/<name>: slide placeholders, QR SVGs and uploads."""
    if m := re.fullmatch(r"slide-(\d)\.png", name):
        if 1 <= int(m[1]) <= len(SLIDES):
            return png(360, 640, SLIDES[int(m[1]) - 1][2]), "image/png"
    elif m := re.fullmatch(r"qr-(\d+)\.svg", name):
        with LOCK:
            known = one("SELECT id FROM users WHERE id=?", int(m[1]))
        if known:
            try:
                return subprocess.run(["qrencode", "-t", "SVG", "-o", "-", m[1]], capture_output=True, check=True).stdout, "image/svg+xml"
            except (OSError, subprocess.CalledProcessError):
                raise Fail(500, "QR codes are not available on the server (install qrencode).")
    elif (m := re.fullmatch(r"uploads/([\w-]+\.[a-z0-9]+)", name)) and os.path.isfile(os.path.join(UPLOADS, m[1])):
        with open(os.path.join(UPLOADS, m[1]), "rb") as f:
            return f.read(), mimetypes.guess_type(m[1])[0] or "application/octet-stream"
    raise Fail(404, "Not found.")


class Handler(BaseHTTPRequestHandler):
    server_version = "SynerixStub/1.0"

    def do_GET(self):
        self.serve("GET")

    def do_POST(self):
        self.serve("POST")

    def send(self, status, body, ctype):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def serve(self, method):
        url = urlsplit(self.path)
        base = "http://" + (self.headers.get("Host") or "%s:%d" % self.server.server_address[:2])
        name = url.path[len("/api/"):].strip("/") if url.path.startswith("/api/") else None
        try:
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            if name is not None:
                reply = self.api(method, name, url, base, raw)
                return self.send(200, json.dumps(reply).encode(), "application/json")
            if method == "GET" and url.path.startswith("/media/"):
                return self.send(200, *media(url.path[len("/media/"):]))
            if method == "GET" and url.path.startswith("/pages/") and url.path[len("/pages/"):] in PAGES:
                return self.send(200, page_html(*PAGES[url.path[len("/pages/"):]]).encode(), "text/html; charset=utf-8")
            raise Fail(404, "Not found.")
        except Exception as e:
            status, message = (e.status, str(e)) if isinstance(e, Fail) else (500, f"Server error: {e}")
            if not isinstance(e, Fail):
                self.log_error("%s failed: %r", self.path, e)
            reply = {"success": False, "status": status, "message": message}
            if name == "deleteNotification":
                reply["data"] = message
            self.send(status, json.dumps(reply).encode(), "application/json")

    def api(self, method, name, url, base, raw):
        if name not in ROUTES:
            raise Fail(404, f"Unknown endpoint {name}.")
        expected, handler, auth = ROUTES[name]
        if method != expected:
            raise Fail(405, f"{name} expects {expected}.")
        form, files = parse_body(self.headers, raw) if method == "POST" else ({}, {})
        form.update({k: v[-1] for k, v in parse_qs(url.query, keep_blank_values=True).items()})
        r = Request(base, form, files)
        with LOCK:
            try:
                if auth:
                    r.token = re.sub(r"^Bearer\s+", "", (self.headers.get("Authorization") or "").strip(), flags=re.I)
                    r.user = one("SELECT u.* FROM tokens t JOIN users u ON u.id=t.user_id WHERE t.token=?", r.token)
                    if not r.user:
                        raise Fail(401, "Unauthenticated.")
                reply = {"success": True, "status": 200, "message": ""}
                reply.update(handler(r))
                DB.commit()
                return reply
            except BaseException:
                DB.rollback()
                raise


def open_db(path):
    global DB
    DB = sqlite3.connect(path, check_same_thread=False)
    DB.row_factory = sqlite3.Row
    DB.executescript(SCHEMA)
    if not one("SELECT 1 FROM slides"):
        for i, (title, text, _) in enumerate(SLIDES, 1):
            insert("slides", title=title, description=text, image=f"slide-{i}.png", created_at=now(), updated_at=now())
    DB.commit()


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description="Replacement backend for the app's Apis.kt endpoints.")
    p.add_argument("--host", default="127.0.0.1", help="address to listen on (default 127.0.0.1)")
    p.add_argument("--port", type=int, default=8080, help="port to listen on (default 8080)")
    p.add_argument("--data", default=os.path.join(here, "data"), help="folder for the database and uploads")
    p.add_argument("--db", help="SQLite file (default DATA/synerix.sqlite3; ':memory:' keeps state in memory)")
    args = p.parse_args()
    global UPLOADS
    UPLOADS = os.path.join(args.data, "uploads")
    os.makedirs(UPLOADS, exist_ok=True)
    db_path = args.db or os.path.join(args.data, "synerix.sqlite3")
    open_db(db_path)
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print(f"Serving http://{args.host}:{server.server_address[1]}/api/ (database {db_path})", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
