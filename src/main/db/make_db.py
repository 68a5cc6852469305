#!/usr/bin/env python3
"""Builds db.db for the app from schema.sql and data.tsv (run from anywhere: make_db.py OUT_PATH).

The columns the app reads through AppState.decrypt(value, encodedTable[id % 200]) are written
encoded here, with the key table read from AppState.java and rotated as AppManager.initTables
leaves it. This file holds the encoder only.
"""
import os
import re
import sqlite3
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
JAVA = os.path.join(HERE, '..', 'java', 'com', 'pelvodex')

# table -> (id column that picks the key, encoded columns)
ENCODED = {
    'tb_char': ('myCharID', ('hb', 'hw', 'sm')),
    'tb_myn': ('mid', ('myname',)),
    'tb_bg': ('bgID', ('nr',)),
    'tb_sm': ('smID', ('sm',)),
    'tb_scPoetry': ('poetryID', ('d_title',)),
}


def read_key_table():
    for pkg in ('bazi', 'zyqmds'):
        path = os.path.join(JAVA, pkg, 'AppState.java')
        if os.path.exists(path):
            src = open(path, encoding='utf-8').read()
            body = re.search(r'encodedTable\s*=\s*new\s+String\s*\[\s*\]\s*\{(.*?)\};', src, re.S).group(1)
            table = [re.sub(r'\\(.)', r'\1', s) for s in re.findall(r'"((?:[^"\\]|\\.)*)"', body)]
            if len(table) < 200:
                raise SystemExit('encodedTable has %d entries, 200 needed' % len(table))
            # AppManager.initTables: the first 200 entries rotate right by five.
            return table[195:200] + table[0:195] + table[200:]
    raise SystemExit('AppState.java not found')


def encode(plain, key, seed):
    """Hex payload that AppState.decrypt(payload, key) turns back into plain (GB2312 text)."""
    out = ['%02X' % seed]
    for i, b in enumerate(str(plain).encode('gb2312')):
        mask = (ord(key[i % len(key)]) + seed) % 95 + 32
        signed = b - 256 if b > 127 else b
        out.append('%02X' % ((signed ^ mask) + 128))
    return ''.join(out)


def read_data(path):
    tables = []
    for line in open(path, encoding='utf-8'):
        line = line.rstrip('\r\n')
        if not line.strip() or line.startswith('#'):
            continue
        if line.startswith('@'):
            words = line[1:].split()
            tables.append((words[0], words[1:], []))
            continue
        cols = tables[-1][1]
        row = line.split('\t')
        if len(row) > len(cols):
            raise SystemExit('too many fields for %s: %r' % (tables[-1][0], line))
        tables[-1][2].append(row + [''] * (len(cols) - len(row)))
    return tables


def main():
    if len(sys.argv) != 2:
        raise SystemExit('usage: make_db.py OUT_PATH')
    out = sys.argv[1]
    keys = read_key_table()
    if os.path.exists(out):
        os.remove(out)
    os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
    db = sqlite3.connect(out)
    db.executescript(open(os.path.join(HERE, 'schema.sql'), encoding='utf-8').read())
    for table, cols, rows in read_data(os.path.join(HERE, 'data.tsv')):
        id_col, enc_cols = ENCODED.get(table, (None, ()))
        for row in rows:
            values = dict(zip(cols, row))
            if id_col:
                rid = int(values[id_col])
                for c in enc_cols:
                    values[c] = encode(values[c], keys[rid % 200], (rid * 37 + 11) % 256)
            db.execute('insert into %s (%s) values (%s)' % (table, ','.join(cols), ','.join('?' * len(cols))),
                       [values[c] for c in cols])
    db.commit()
    db.close()


if __name__ == '__main__':
    main()
