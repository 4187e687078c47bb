-- Seed rows the jobs need. Run on every new connection: each row goes in once.

-- the sequences the sample steps draw ids from (test001-test003), ten digits wide
INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN)
  SELECT 'wz_add_2006', '-', 0, 10 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_GENID WHERE SEQNAME = 'wz_add_2006');
INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN)
  SELECT 'wz_delete_2006', '-', 0, 10 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_GENID WHERE SEQNAME = 'wz_delete_2006');
INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN)
  SELECT 'wz_update_2006', '-', 0, 10 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM XT_GENID WHERE SEQNAME = 'wz_update_2006');
