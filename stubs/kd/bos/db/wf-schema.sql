-- Stand-in workflow database (route "wf"): process categories with their names, and the four preset models
-- (ids as in kd.wtc.wtbs.common.predata.wtam.PreDataWFProcCote) under the root category 10000.
CREATE TABLE T_WF_PROCCATE (
    fid BIGINT PRIMARY KEY,
    fnumber VARCHAR(50),
    fisleaf CHAR(1),
    fname VARCHAR(100),
    fdescription VARCHAR(255),
    fparentid BIGINT,
    fcreater BIGINT,
    fmodifier BIGINT,
    fapplicationid VARCHAR(50),
    fcreatedate TIMESTAMP,
    fmodifydate TIMESTAMP
);
CREATE TABLE T_WF_PROCCATE_L (
    fpkid VARCHAR(50) PRIMARY KEY,
    fid BIGINT,
    flocaleid VARCHAR(10),
    fname VARCHAR(100),
    fdescription VARCHAR(255)
);
CREATE TABLE t_wf_model (
    fid BIGINT PRIMARY KEY,
    fnumber VARCHAR(100),
    fcategory BIGINT
);
INSERT INTO T_WF_PROCCATE(fid, fnumber, fisleaf, fname, fparentid) VALUES (10000, 'root', '0', 'root', 0);
INSERT INTO t_wf_model(fid, fnumber, fcategory) VALUES
    (1700000000000000201, 'wtpm_supsignchange', 10000),
    (1700000000000000202, 'wtpm_supsignselfchange', 10000),
    (1700000000000000203, 'wts_swshiftbill', 10000),
    (1700000000000000204, 'wts_swshiftselfbill', 10000);
